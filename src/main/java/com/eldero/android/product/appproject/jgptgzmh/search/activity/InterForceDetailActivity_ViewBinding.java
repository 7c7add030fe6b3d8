/*
 * Connects the eight view fields of InterForceDetailActivity to views found by id, and detaches
 * them in unbind. The constructor fills every field before it returns. unbind first drops its own
 * reference to the activity and then sets each field back to null, so each instance binds and
 * unbinds a single activity once.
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

public class InterForceDetailActivity_ViewBinding implements Unbinder {
  private InterForceDetailActivity target;

  @UiThread
  public InterForceDetailActivity_ViewBinding(InterForceDetailActivity target) {
    // Delegates with the decor view as the root, which finds views only after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterForceDetailActivity_ViewBinding(InterForceDetailActivity target, View source) {
    this.target = target;

    // Each view must exist and have the expected class. Otherwise the lookup throws and names the
    // field in its message, so a renamed layout id fails here at bind time.
    target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    target.ss_dept_tv = Utils.findRequiredViewAsType(source, R.id.ss_dept_tv, "field 'ss_dept_tv'", TextView.class);
    target.wf_fact_tv = Utils.findRequiredViewAsType(source, R.id.wf_fact_tv, "field 'wf_fact_tv'", TextView.class);
    target.force_accrod_tv = Utils.findRequiredViewAsType(source, R.id.force_accrod_tv, "field 'force_accrod_tv'", TextView.class);
    target.force_num_tv = Utils.findRequiredViewAsType(source, R.id.force_num_tv, "field 'force_num_tv'", TextView.class);
    target.force_type_tv = Utils.findRequiredViewAsType(source, R.id.force_type_tv, "field 'force_type_tv'", TextView.class);
    target.force_starttime_tv = Utils.findRequiredViewAsType(source, R.id.force_starttime_tv, "field 'force_starttime_tv'", TextView.class);
    target.force_endtime_tv = Utils.findRequiredViewAsType(source, R.id.force_endtime_tv, "field 'force_endtime_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterForceDetailActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_rl = null;
    target.ss_dept_tv = null;
    target.wf_fact_tv = null;
    target.force_accrod_tv = null;
    target.force_num_tv = null;
    target.force_type_tv = null;
    target.force_starttime_tv = null;
    target.force_endtime_tv = null;
  }
}
