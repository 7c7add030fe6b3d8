/*
 * Opens the profile screen for the signed-in user. Without a login, it starts the login screen and
 * closes itself. Otherwise it adds the natural-person or the corporation profile fragment, chosen
 * by the last login type SpUtil stored.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

/**
 * 个人档案/企业档案 页面
 */
public class ProfileActivity extends AuthBaseActivity {
    public static Intent getProfileIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TacSdk.isLogin()) {
            TacSdk.openLoginActivity(this);
            finish();
            // Returning stops onCreate, so no fragment is added to an activity that is already
            // finishing.
            return;
        }
        // Adds the fragment only on first creation; after a restore the fragment manager already
        // holds it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, SpUtil.getLastLoginType() == UserType.NATURE ? NatureProfileFrg.newInstance() : CorporationProfileFrg.newInstance());
            transaction.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
