package gov.valbenix.iam.module_govlogin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import gov.valbenix.iam.tacsdk.ui.BaseActivity;

public class LoginActivity extends BaseActivity {

    /**
     * 弹出登录页面
     *
     * @param context
     */
    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment goes into android.R.id.content, so no layout is inflated. Because replace
        // runs only on a fresh start, a fragment restored on recreation is kept as it is.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(android.R.id.content, GovLoginFrg.newInstance());
            ft.commit();
        }
    }
}
