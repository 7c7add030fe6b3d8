/*
 * Fills the seven view fields of InterCheckDetailActivity from a view tree, and clears them again
 * later. The constructor looks up each id and assigns the typed view to the activity's field.
 * unbind nulls those fields so the activity no longer holds the views. One instance binds one
 * activity, and unbind may run only once.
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

public class InterCheckDetailActivity_ViewBinding implements Unbinder {
  private InterCheckDetailActivity target;

  @UiThread
  public InterCheckDetailActivity_ViewBinding(InterCheckDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCheckDetailActivity_ViewBinding(InterCheckDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws with the quoted
    // field name in the message.
    target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    target.ss_dept_tv = Utils.findRequiredViewAsType(source, R.id.ss_dept_tv, "field 'ss_dept_tv'", TextView.class);
    target.wt_dept_tv = Utils.findRequiredViewAsType(source, R.id.wt_dept_tv, "field 'wt_dept_tv'", TextView.class);
    target.check_form_tv = Utils.findRequiredViewAsType(source, R.id.check_form_tv, "field 'check_form_tv'", TextView.class);
    target.check_type_tv = Utils.findRequiredViewAsType(source, R.id.check_type_tv, "field 'check_type_tv'", TextView.class);
    target.check_mode_tv = Utils.findRequiredViewAsType(source, R.id.check_mode_tv, "field 'check_mode_tv'", TextView.class);
    target.check_result_tv = Utils.findRequiredViewAsType(source, R.id.check_result_tv, "field 'check_result_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCheckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of silently running
    // again.
    this.target = null;

    target.back_rl = null;
    target.ss_dept_tv = null;
    target.wt_dept_tv = null;
    target.check_form_tv = null;
    target.check_type_tv = null;
    target.check_mode_tv = null;
    target.check_result_tv = null;
  }
}
