/*
 * Shows the outcome of an operation with an icon, a status text, a hint, a title and a "next"
 * button, then decides where the user goes from there. newInstance packs the inputs into the
 * fragment arguments. onValueBind reads them back through assignViews and fills the intent and
 * isOpSuccess fields, which the click and back handlers read later. The next button and title-bar
 * back either finish the activity and start the stored intent, go back, or first run a password
 * login for a just-registered natural or corporate user.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.LoginManager;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;

/**
 * 结果页
 *
 * @see BaseFragment
 * @see View.OnClickListener
 */
public class ResultFrg extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and assignViews/onValueBind read; a key must match on
     * both sides or the value comes back as null or false.
     */
    private static final String ARG_SUCC = "arg_succ";
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MSG = "arg_msg";
    private static final String ARG_INTENT = "arg_intent";
    private static final String ARG_NEXT = "arg_next";

    /**
     * Filled from ARG_SUCC in assignViews; it picks the icon and status text and lets
     * onTitlebarBackClick decide whether back moves forward to the intent.
     */
    private boolean isOpSuccess;

    /**
     * Optional next screen, null when the caller passed none; every path that starts it checks for
     * null first.
     */
    private Intent intent;

    /**
     * Creates the fragment with its arguments.
     */
    public static ResultFrg newInstance(boolean isSuccess, String title, String hint,
            Intent intent, String next) {
        // The inputs go into the arguments Bundle rather than into fields, because Android keeps
        // fragment arguments when it recreates the fragment.
        final ResultFrg frg = new ResultFrg();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_SUCC, isSuccess);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MSG, hint);
        args.putParcelable(ARG_INTENT, intent);
        args.putString(ARG_NEXT, next);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tacsdk_fragment_result, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();

        // assignViews runs before setTitle; once onValueBind has run, intent and isOpSuccess are
        // set for the click handlers.
        assignViews();

        final String title = getArguments().getString(ARG_TITLE);
        setTitle(title);
    }

    private void assignViews() {
        intent = getArguments().getParcelable(ARG_INTENT);
        isOpSuccess = getArguments().getBoolean(ARG_SUCC);
        final String hint = getArguments().getString(ARG_MSG);
        final String next = getArguments().getString(ARG_NEXT);

        // The same flag drives both the icon and the status string, e.g. isSuccess false gives the
        // failure icon and tacsdk_result_status_fail.
        final int icon = isOpSuccess ? R.drawable.ic_tacsdk_result_success
                : R.drawable.ic_tacsdk_result_failure;
        final ImageView iconView = (ImageView) findViewById(R.id.tacsdk_result_icon);
        iconView.setImageResource(icon);

        final TextView hintView = (TextView) findViewById(R.id.tacsdk_result_text);
        hintView.setText(hint);

        final TextView statusView = (TextView) findViewById(R.id.tacsdk_result_status_text);

        int statusRes = isOpSuccess ? R.string.tacsdk_result_status_succ
                : R.string.tacsdk_result_status_fail;
        statusView.setText(statusRes);

        final Button nextBtn = (Button) findViewById(R.id.tacsdk_next);
        nextBtn.setText(next);
        // Clicks reach onClick through ClickUtils.onClickProxy wrapping this fragment, not by
        // registering the fragment directly.
        nextBtn.setOnClickListener(ClickUtils.onClickProxy(this));
    }

    @Override
    public void onClick(View view) {
        // Only the next button is handled; clicks on any other view id are ignored.
        if (view.getId() == R.id.tacsdk_next) {
            // TYPE_LOGIN_AFTER_REGISTER always runs the auto login, whatever the intent. For other
            // types with no intent, only TYPE_AUTONYM_AUTH, TYPE_ADD_AGENTER and
            // TYPE_FORGET_PASSWORD go back, and any other type does nothing.
            final int type = getTransaction().getType();
            if (type == Transaction.TYPE_LOGIN_AFTER_REGISTER) {
                autoLoginAfterRegister();
            } else {
                if (intent == null) {
                    if (type == Transaction.TYPE_AUTONYM_AUTH) {
                        onTitlebarBackClick();
                    } else if (type == Transaction.TYPE_ADD_AGENTER) {
                        onTitlebarBackClick();
                    } else if (type == Transaction.TYPE_FORGET_PASSWORD) {
                        onTitlebarBackClick();
                    }
                } else {
                    onSuccNextStep();
                }
            }
        }
    }

    /**
     * Go on to the next page
     */
    private void onSuccNextStep() {
        // The activity is finished before the intent starts; with a null intent this only closes
        // the page.
        finishActivity();
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onTitlebarBackClick() {
        // After a success with an intent, back acts like the next button's forward path. For
        // example, success with a null intent, or any failure, falls through to the base back
        // handling.
        if (isOpSuccess && intent != null) {
            onSuccNextStep();
        } else {
            super.onTitlebarBackClick();
        }
    }

    private void autoLoginAfterRegister() {
        // The transaction's nature flag picks natural or corporate password login. Both use the
        // login number and password stored in the transaction, so no new input is asked for.
        final LoginManager manager = new LoginManager(this);
        if (getTransaction().isNature()) {
            manager.naturalLoginWithPassword(transaction.getLoginNumber(),
                    transaction.getPassword(), new MsgObserver<LoginUser<NaturalUser>>() {
                        // On a failed login, the base MsgObserver error handling runs first and
                        // the page then leaves exactly as on success, but no login is recorded
                        // with Manager.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            finishActivity();
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }

                        @Override
                        protected void onData(LoginUser<NaturalUser> loginUser) {
                            // Records the natural-person login as PASSWORD mode under the
                            // transaction's login number before leaving the page.
                            Manager.getInst().onNaturalLogin(LoginMode.PASSWORD, loginUser,
                                    transaction.getLoginNumber());

                            finishActivity();
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    });
        } else {
            manager.corpLoginWithPassword(transaction.getLoginNumber(),
                    transaction.getPassword(), new MsgObserver<LoginUser<CorpUser>>() {
                        // The corporate error path mirrors the natural one: base handling, finish,
                        // then the intent if present.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            finishActivity();
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }

                        @Override
                        protected void onData(LoginUser<CorpUser> loginUser) {
                            // Records the corporate login through onCorpLogin, with the same mode
                            // and login number as the natural branch.
                            Manager.getInst().onCorpLogin(LoginMode.PASSWORD, loginUser,
                                    transaction.getLoginNumber());

                            finishActivity();
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    });
        }
    }
}
