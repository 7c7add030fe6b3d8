/*
 * Connects the nine view fields of `InterPunishDetailActivity` to views found by id in a given
 * root, and later clears them again. The binding keeps its target until `unbind`, which may run
 * only once.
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

public class InterPunishDetailActivity_ViewBinding implements Unbinder {
  private InterPunishDetailActivity target;

  @UiThread
  public InterPunishDetailActivity_ViewBinding(InterPunishDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterPunishDetailActivity_ViewBinding(InterPunishDetailActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from the root or the view is not of the
    // requested class. The quoted field name is used only in that error message.
    target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    target.ss_dept_tv = Utils.findRequiredViewAsType(source, R.id.ss_dept_tv, "field 'ss_dept_tv'", TextView.class);
    target.wt_dept_tv = Utils.findRequiredViewAsType(source, R.id.wt_dept_tv, "field 'wt_dept_tv'", TextView.class);
    target.wf_fact_tv = Utils.findRequiredViewAsType(source, R.id.wf_fact_tv, "field 'wf_fact_tv'", TextView.class);
    target.punish_accrod_tv = Utils.findRequiredViewAsType(source, R.id.punish_accrod_tv, "field 'punish_accrod_tv'", TextView.class);
    target.punish_num_tv = Utils.findRequiredViewAsType(source, R.id.punish_num_tv, "field 'punish_num_tv'", TextView.class);
    target.punish_date_tv = Utils.findRequiredViewAsType(source, R.id.punish_date_tv, "field 'punish_date_tv'", TextView.class);
    target.punish_type_tv = Utils.findRequiredViewAsType(source, R.id.punish_type_tv, "field 'punish_type_tv'", TextView.class);
    target.punish_res_tv = Utils.findRequiredViewAsType(source, R.id.punish_res_tv, "field 'punish_res_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterPunishDetailActivity target = this.target;
    // A second `unbind` call finds the target already nulled and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views; any code that touches them
    // after this sees null.
    target.back_rl = null;
    target.ss_dept_tv = null;
    target.wt_dept_tv = null;
    target.wf_fact_tv = null;
    target.punish_accrod_tv = null;
    target.punish_num_tv = null;
    target.punish_date_tv = null;
    target.punish_type_tv = null;
    target.punish_res_tv = null;
  }
}
