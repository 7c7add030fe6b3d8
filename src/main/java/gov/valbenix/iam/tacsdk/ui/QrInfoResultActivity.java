/*
 * Shows the confirm screen for a scanned QR payload. startQrInfoResult puts the raw string in an
 * intent extra, and onCreate wraps it in a new natural-person QRINFO Transaction that is handed to
 * QrcodeConfirmFrg.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;

public class QrInfoResultActivity extends BaseActivity {
    private static final String ACTION = "gov.valbenix.iam.sdk.tacsdk";
    private static final String ARG_QRINFO = "qrinfo";

    public static void startQrInfoResult(Activity activity, String qrInfo) {
        Intent intent = new Intent(activity, QrInfoResultActivity.class);
        intent.setAction(ACTION);
        intent.putExtra(ARG_QRINFO, qrInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every onCreate, and replace puts a freshly built fragment over any restored
        // one, rebuilding it from the same intent extra.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        QrcodeConfirmFrg frg = QrcodeConfirmFrg.newInstance();
        // The user type is fixed to NATURE regardless of what the payload contains.
        Transaction qrTransaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_QRINFO);
        qrTransaction.setQrInfo(getIntent().getStringExtra(ARG_QRINFO));
        frg.setTransaction(qrTransaction);
        transaction.replace(android.R.id.content, frg);
        transaction.commit();
    }
}
