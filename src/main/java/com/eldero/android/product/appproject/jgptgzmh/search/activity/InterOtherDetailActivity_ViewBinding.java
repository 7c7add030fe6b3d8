/*
 * Assigns the six view fields of InterOtherDetailActivity from views looked up by id, and unbind
 * releases them. The target reference also serves as the bound/unbound flag, so unbind is valid
 * exactly once per binding.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InterOtherDetailActivity_ViewBinding implements Unbinder {
  private InterOtherDetailActivity target;

  @UiThread
  public InterOtherDetailActivity_ViewBinding(InterOtherDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterOtherDetailActivity_ViewBinding(InterOtherDetailActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws at once, quoting the field name.
    target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    target.ss_dept_tv = Utils.findRequiredViewAsType(source, R.id.ss_dept_tv, "field 'ss_dept_tv'", TextView.class);
    target.wt_dept_tv = Utils.findRequiredViewAsType(source, R.id.wt_dept_tv, "field 'wt_dept_tv'", TextView.class);
    target.jg_measure_tv = Utils.findRequiredViewAsType(source, R.id.jg_measure_tv, "field 'jg_measure_tv'", TextView.class);
    target.starttime_tv = Utils.findRequiredViewAsType(source, R.id.starttime_tv, "field 'starttime_tv'", TextView.class);
    target.endtime_tv = Utils.findRequiredViewAsType(source, R.id.endtime_tv, "field 'endtime_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterOtherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind fail the null check above.
    this.target = null;

    target.back_rl = null;
    target.ss_dept_tv = null;
    target.wt_dept_tv = null;
    target.jg_measure_tv = null;
    target.starttime_tv = null;
    target.endtime_tv = null;
  }
}
