/*
 * Wires the three views of a search result row into an InterSearchAdapter.ItemViewHolder and
 * releases them again. The constructor looks each view up by id under the row's root view and
 * stores it in the holder's field, and unbind clears those fields.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InterSearchAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private InterSearchAdapter.ItemViewHolder target;

  @UiThread
  public InterSearchAdapter$ItemViewHolder_ViewBinding(InterSearchAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent or the view is not of the given
    // type, so a layout mismatch shows up when the holder is created.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.reg_id = Utils.findRequiredViewAsType(source, R.id.reg_id, "field 'reg_id'", TextView.class);
    target.company_rl = Utils.findRequiredViewAsType(source, R.id.company_rl, "field 'company_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterSearchAdapter.ItemViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.reg_id = null;
    target.company_rl = null;
  }
}
