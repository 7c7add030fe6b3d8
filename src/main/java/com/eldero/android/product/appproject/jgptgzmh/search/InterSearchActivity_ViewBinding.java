/*
 * Binds the search activity's annotated view fields by looking up each id under a root view, and
 * clears them again on unbind; the fields are usable only after construction, and unbind may run
 * once.
 */
package com.eldero.android.product.appproject.jgptgzmh.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.EditTextWithDelete;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InterSearchActivity_ViewBinding implements Unbinder {
  private InterSearchActivity target;

  @UiThread
  public InterSearchActivity_ViewBinding(InterSearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterSearchActivity_ViewBinding(InterSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type, so a layout mismatch surfaces at bind time.
    target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    target.keywordEdit = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'keywordEdit'", EditTextWithDelete.class);
    target.proRelLayout = Utils.findRequiredViewAsType(source, R.id.proRelLayout, "field 'proRelLayout'", LinearLayout.class);
    target.search_rl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'search_rl'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
    target.res_rl = Utils.findRequiredViewAsType(source, R.id.res_rl, "field 'res_rl'", RelativeLayout.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterSearchActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity after unbinding.
    target.back_rl = null;
    target.keywordEdit = null;
    target.proRelLayout = null;
    target.search_rl = null;
    target.refreshLayout = null;
    target.infoRv = null;
    target.res_rl = null;
    target.cancel_tv = null;
    target.nodata = null;
  }
}
