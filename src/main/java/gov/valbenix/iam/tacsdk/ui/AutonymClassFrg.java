/*
 * Lets the logged-in user pick a higher autonym class and starts the NatureRealManFrg flow with
 * that target. The user is read from SpUtil in onCreate and replaced whenever RxBus posts a
 * NaturalUser; each new user re-runs assignValues so the buttons match that user's class.
 * BaseFragment calls onValueBind from onViewCreated, and there assignViews must run before
 * assignValues, because assignValues uses the button fields it sets. A click builds a Transaction
 * carrying the target class and pushes the next fragment onto the back stack.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import gov.valbenix.iam.rx.RxLifecycle;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.utils.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AutonymClassFrg extends BaseFragment implements View.OnClickListener{

    private Button tacsdkAutonymClassJunior;
    private Button tacsdkAutonymClassMiddle;
    private Button tacsdkAutonymClassAdvanced;

    private NaturalUser user;
    private Disposable userObserver;

    public static AutonymClassFrg newInstance() {
        return new AutonymClassFrg();
    }

    private void assignViews() {
        tacsdkAutonymClassJunior = (Button) findViewById(R.id.tacsdk_autonym_class_junior);
        tacsdkAutonymClassMiddle = (Button) findViewById(R.id.tacsdk_autonym_class_middle);
        tacsdkAutonymClassAdvanced = (Button) findViewById(R.id.tacsdk_autonym_class_advanced);

        tacsdkAutonymClassJunior.setOnClickListener(this);
        tacsdkAutonymClassMiddle.setOnClickListener(this);
        tacsdkAutonymClassAdvanced.setOnClickListener(this);

        // The advanced button is hidden even though it gets a listener and an enabled state, so
        // the CLASS_5 branch of onClick runs only if the button is made visible.
        tacsdkAutonymClassAdvanced.setVisibility(View.GONE);
    }

    private void assignValues() {
        // Each button is enabled only while curAutonym.lt returns true for its class, so a user
        // already at CLASS_4 gets both visible buttons disabled.
        AutonymClass curAutonym = user.getAccount().getAutonym();
        tacsdkAutonymClassJunior.setEnabled(curAutonym.lt(AutonymClass.CLASS_3));
        tacsdkAutonymClassMiddle.setEnabled(curAutonym.lt(AutonymClass.CLASS_4));
        tacsdkAutonymClassAdvanced.setEnabled(curAutonym.lt(AutonymClass.CLASS_5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SpUtil.getLoginNature();
        // Every NaturalUser posted on the bus replaces the cached user, and a non-null one
        // refreshes the buttons; bindOnDestroy ends the subscription when the fragment is
        // destroyed.
        userObserver = RxBus.register(NaturalUser.class)
                .compose(RxLifecycle.with(this).<NaturalUser>bindOnDestroy())
                .subscribe(new Consumer<NaturalUser>() {
                    @Override
                    public void accept(NaturalUser naturalUser) throws Exception {
                        user = naturalUser;
                        if (user != null) {
                            assignValues();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_autonym_class, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
        assignValues();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh Transaction is built on every click from the last login type and the stored
        // token serial number; each branch sets the target class on it before pushing the
        // fragment.
        Transaction trans = Transaction.newInstance(SpUtil.getLastLoginType(), 7);
        trans.setTokenSno(SpUtil.getLoginToken().getTokenSNO());
        NatureRealManFrg frg = NatureRealManFrg.newInstance(trans);
        if (id == R.id.tacsdk_autonym_class_junior) {
            trans.setTargetAutonymClass(AutonymClass.CLASS_3);
            pushFragment(frg);
        } else if (id == R.id.tacsdk_autonym_class_middle) {
            trans.setTargetAutonymClass(AutonymClass.CLASS_4);
            pushFragment(frg);
        } else if (id == R.id.tacsdk_autonym_class_advanced) {
            // CLASS_5 goes ahead only on a device that has NFC hardware with the adapter switched
            // on; otherwise the user gets a toast and no fragment is pushed.
            if (Utils.hasNfcFeature(getContext())) {
                if (NfcAdapter.getDefaultAdapter(getContext()).isEnabled()) {
                    trans.setTargetAutonymClass(AutonymClass.CLASS_5);
                    pushFragment(frg);
                } else {
                    Toast.makeText(getContext(), R.string.tacsdk_autonym_enable_nfc, Toast.LENGTH_SHORT).show();
                    // When NFC is off, the system NFC settings screen opens instead of the next
                    // step, and the user has to tap again after turning NFC on.
                    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getContext(), R.string.tacsdk_autonym_fail_no_nfc, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
