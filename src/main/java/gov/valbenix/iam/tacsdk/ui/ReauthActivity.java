/*
 * Opens a re-authentication screen for a user who is logged in as a natural person (NATURE), and
 * picks the screen by the mode carried in the launching intent. getReauthIntent stores the mode's
 * enum name as an extra. onCreate reads the name back and builds a re-authentication transaction
 * from the stored login token serial and the account mobile. It then attaches either the password
 * fragment, the real-person fragment with a target autonym class, or a failure result page. If the
 * user is not logged in, or last logged in as another user type, it shows a toast and finishes.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.ReauthMode;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

public class ReauthActivity extends AuthBaseActivity {

    /**
     * Extra key that carries ReauthMode.name() from getReauthIntent to onCreate.
     */
    private static final String EXTRA_REAUTH_MODE = "reauth_mode";

    private ReauthMode reauthMode;
    /**
     * Only the component and the extra are set, so the caller must start the intent itself.
     * Storing name() lets onCreate rebuild the enum with ReauthMode.valueOf.
     */
    public static Intent getReauthIntent(ReauthMode reauthMode) {
        Intent intent = new Intent();
        intent.setClass(RxUtil.getApplication(), ReauthActivity.class);
        intent.putExtra(EXTRA_REAUTH_MODE, reauthMode.name());
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment frg = null;
        if(TacSdk.isLogin() && SpUtil.getLastLoginType() == UserType.NATURE) {
            // The extra must be present and must name a ReauthMode constant, as getReauthIntent
            // ensures. An intent without it makes valueOf throw.
            reauthMode = ReauthMode.valueOf(getIntent().getStringExtra(EXTRA_REAUTH_MODE));
            // transaction type 8: re-authentication
            Transaction transaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_AUTONYM_REAUTH);
            // The token serial and mobile are read from the stored login state, which the
            // login/NATURE check above has just confirmed.
            transaction.setTokenSno(SpUtil.getLoginToken().getTokenSNO());
            transaction.setLoginNumber(SpUtil.getLoginNature().getAccount().getMobile());
            if (reauthMode == ReauthMode.PASSWORD) {
                frg = ReauthPasswordFrg.newInstance();
                frg.setTransaction(transaction);
            } else if(reauthMode == ReauthMode.REAL_NAME) {
                // REAL_NAME, REAL_MAN and REAL_IDCARD all use NatureRealManFrg. They differ only
                // in the target class: CLASS_3, CLASS_4 or CLASS_5 respectively.
                transaction.setTargetAutonymClass(AutonymClass.CLASS_3);
                frg = NatureRealManFrg.newInstance(transaction);
            } else if(reauthMode == ReauthMode.REAL_MAN) {
                transaction.setTargetAutonymClass(AutonymClass.CLASS_4);
                frg = NatureRealManFrg.newInstance(transaction);
            } else if(reauthMode == ReauthMode.REAL_IDCARD) {
                transaction.setTargetAutonymClass(AutonymClass.CLASS_5);
                frg = NatureRealManFrg.newInstance(transaction);
            } else {
                // Any mode without a branch above gets a failure ResultFrg with no follow-up
                // intent, so the activity still shows a page instead of an empty screen.
                frg = ResultFrg.newInstance(false, "无法支持的二次认证方式", "无法支持认证方式", null, "确定");
                frg.setTransaction(transaction);
            }

            // On recreation the fragment manager restores the earlier fragment itself. Adding one
            // again here would stack a duplicate over it.
            if (savedInstanceState == null) {
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.add(android.R.id.content, frg);
                trans.commit();
            }
        } else {
            // finish() is called without setResult, so the caller receives the default
            // RESULT_CANCELED.
            Toast.makeText(this, "尚未登录或当前登录用户不是自然人，无法使用二次认证功能", Toast.LENGTH_SHORT).show();
            finish();
        }



    }
}
