/*
 * Hosts NatureRealManFrg full-screen in a plain activity. Before the fragment is added, it is
 * given a transaction built from the last login type and the stored login token, with autonym
 * class 4 as the target. fastAutonymClass_4 starts this activity from any Context.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

public class FragmentContainerActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        Transaction tx = Transaction.newInstance(SpUtil.getLastLoginType(), 7);

        tx.setTokenSno(SpUtil.getLoginToken().getTokenSNO());
        tx.setTargetAutonymClass(AutonymClass.CLASS_4);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, though a new transaction is still built above.
        if (savedInstanceState == null) {
            ft.replace(android.R.id.content, NatureRealManFrg.newInstance(tx));
            ft.commit();
        }
    }

    public static void fastAutonymClass_4(Context context) {
        final Intent intent = new Intent(context, FragmentContainerActivity.class);
        context.startActivity(intent);
    }
}
