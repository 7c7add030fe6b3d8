/*
 * Re-authenticates a logged-in natural person by password. It shows the transaction's login
 * number, enables the submit button only while the password passes its field validation, and sends
 * the token serial and the password to natureReauthPassword. On success it sets RESULT_OK on the
 * host activity and finishes it, which returns control to whoever started ReauthActivity. The
 * transaction must be set before the views are bound, because binding reads its login number.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public class ReauthPasswordFrg extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "ReauthPasswordFrg";

    private InfoItemEdit tacsdkUsername;

    private InfoItemEdit tacsdkPassword;

    private Button tacsdkReauth;

    public static ReauthPasswordFrg newInstance() {
        return new ReauthPasswordFrg();
    }

    /**
     * Runs once at bind time and again on every password edit, so the button state always follows
     * validate() on the current text.
     */
    private void setBtnEnableStatus() {
        tacsdkReauth.setEnabled(tacsdkPassword.validate());
    }


    private void assignViews() {
        tacsdkUsername = (InfoItemEdit)findViewById(R.id.tacsdk_username);
        // Needs the transaction to be set before onValueBind, as ReauthActivity does right after
        // newInstance.
        tacsdkUsername.setText(transaction.getLoginNumber());
        tacsdkPassword = (InfoItemEdit)findViewById(R.id.tacsdk_password);
        tacsdkReauth = (Button) findViewById(R.id.tacsdk_reauth);
        tacsdkPassword.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable text) {
                setBtnEnableStatus();
            }
        });

        // Clicks pass through ClickUtils.onClickProxy before they reach onClick.
        tacsdkReauth.setOnClickListener(ClickUtils.onClickProxy(this));



    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_reauth_password, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
        // Sets the first button state, because the change listener fires only after the user edits
        // the field.
        setBtnEnableStatus();
    }



    /**
     * getActivity() can be null if the reply arrives after the fragment has detached. In that case
     * no result is set.
     */
    private void onReauth() {
        Activity act = getActivity();
        if(act != null) {
            act.setResult(Activity.RESULT_OK);
            act.finish();
        }
    }

    private void reauth() {
        // Only the success path is handled here. Failures are left to MsgObserver and the
        // netTransformer composition.
        RxUtil.getTacSdkService().natureReauthPassword(transaction.getTokenSno(), tacsdkPassword.getValue())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void data) {
                        onReauth();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The listener is attached only to the reauth button, but the id check keeps other views
        // from starting a request.
        if(v.getId() == R.id.tacsdk_reauth) {
            reauth();
        }
    }
}
