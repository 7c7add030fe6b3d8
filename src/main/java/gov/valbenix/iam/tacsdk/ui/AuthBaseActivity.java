/*
 * Base for screens that need a logged-in session. It finishes itself at creation when no one is
 * logged in, and again on logout. It registers with Manager for status changes in onCreate and
 * unregisters in onDestroy.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.TacSdk;

class AuthBaseActivity extends BaseActivity
    implements TacSdk.OnStatusChangedListener {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Manager.getInst().addOnStatusChangedListener(this);

    if (!TacSdk.isLogin()) {
      finish();
    }
  }

  @Override
  public void onLogin() {

  }

  @Override
  public void onUserInfoUpdate() {

  }

  @Override
  public void onLogout() {
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Manager.getInst().removeOnStatusChangedListener(this);
  }
}
