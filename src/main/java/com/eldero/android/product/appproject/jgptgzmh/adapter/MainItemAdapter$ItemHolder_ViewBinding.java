/*
 * Binds the title TextView and the grid of a MainItemAdapter row to the holder's fields by view
 * id, and clears those fields again on unbind.
 */
package com.eldero.android.product.appproject.jgptgzmh.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.MyGridView;

public class MainItemAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MainItemAdapter.ItemHolder target;

  @UiThread
  public MainItemAdapter$ItemHolder_ViewBinding(MainItemAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainItemAdapter.ItemHolder target = this.target;
    // target is nulled on the first unbind, so any second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.item = null;
  }
}
