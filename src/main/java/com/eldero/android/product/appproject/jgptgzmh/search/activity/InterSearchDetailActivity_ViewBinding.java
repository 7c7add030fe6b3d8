/*
 * Binds the sixteen view fields of `InterSearchDetailActivity` to views found by id, and clears
 * them again on `unbind`. Several fields use ids with different names: `name_tv` comes from
 * `name`, `tyid_tv` from `ty_id`, and `nodata` from `nodata_tv`. The binding holds its target only
 * until `unbind`, which can succeed once.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InterSearchDetailActivity_ViewBinding implements Unbinder {
  private InterSearchDetailActivity target;

  @UiThread
  public InterSearchDetailActivity_ViewBinding(InterSearchDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterSearchDetailActivity_ViewBinding(InterSearchDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the root or the view has another class. The
    // layout must therefore contain all sixteen ids, including the three containers and the
    // progress bar.
    target.back_rl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'back_rl'", RelativeLayout.class);
    // The id here is `name`, not `name_tv`; renaming either the field or the layout id means
    // updating this line too.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name, "field 'name_tv'", TextView.class);
    target.tyid_tv = Utils.findRequiredViewAsType(source, R.id.ty_id, "field 'tyid_tv'", TextView.class);
    target.com_type = Utils.findRequiredViewAsType(source, R.id.com_type, "field 'com_type'", TextView.class);
    target.com_dbr = Utils.findRequiredViewAsType(source, R.id.com_dbr, "field 'com_dbr'", TextView.class);
    target.com_starttime = Utils.findRequiredViewAsType(source, R.id.com_starttime, "field 'com_starttime'", TextView.class);
    target.com_jyfw = Utils.findRequiredViewAsType(source, R.id.com_jyfw, "field 'com_jyfw'", TextView.class);
    target.com_djjg = Utils.findRequiredViewAsType(source, R.id.com_djjg, "field 'com_djjg'", TextView.class);
    target.com_zs = Utils.findRequiredViewAsType(source, R.id.com_zs, "field 'com_zs'", TextView.class);
    target.com_state = Utils.findRequiredViewAsType(source, R.id.com_state, "field 'com_state'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // The no-data text lives under `nodata_tv` in the layout but under `nodata` in the activity,
    // and the quoted string uses the field name for error messages.
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodata'", TextView.class);
    target.info_rl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'info_rl'", RelativeLayout.class);
    target.check_view = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'check_view'", LinearLayout.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.no_check_data = Utils.findRequiredViewAsType(source, R.id.no_check_data, "field 'no_check_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterSearchDetailActivity target = this.target;
    // Nulling `this.target` first makes any second call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null. Callbacks such as `showDetail` that arrive after this
    // would find null views.
    target.back_rl = null;
    target.name_tv = null;
    target.tyid_tv = null;
    target.com_type = null;
    target.com_dbr = null;
    target.com_starttime = null;
    target.com_jyfw = null;
    target.com_djjg = null;
    target.com_zs = null;
    target.com_state = null;
    target.progressbar = null;
    target.nodata = null;
    target.info_rl = null;
    target.check_view = null;
    target.num_tv = null;
    target.no_check_data = null;
  }
}
