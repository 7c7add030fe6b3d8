/*
 * Binds the group-login screen's four views to the activity's fields by resource id and sets them
 * back to null on unbind.
 */
package com.eldero.android.product.component.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

/**
 * Assigns the activity's view fields by resource id and clears them again on unbind.
 */
public class UserGroupLogin_ViewBinding implements Unbinder {
  private UserGroupLogin target;

  @UiThread
  public UserGroupLogin_ViewBinding(UserGroupLogin target) {
    // Takes the decor view as the root, so binding only works after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGroupLogin_ViewBinding(UserGroupLogin target, View source) {
    this.target = target;

    // Any listed id that is missing, or whose view is the wrong class, throws
    // IllegalStateException at bind time.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.user_login_account, "field 'accountEdit'", JmEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.user_login_password, "field 'passwordEdit'", JmEditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.user_login_btn, "field 'loginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGroupLogin target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so the activity must not read them.
    target.mTopToolBar = null;
    target.accountEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
  }
}
