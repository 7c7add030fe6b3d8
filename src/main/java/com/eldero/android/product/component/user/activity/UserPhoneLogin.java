/*
 * Signs a user in with a phone number and password, and links to registration and password
 * recovery. Rx text streams keep the login button enabled only while the account holds exactly 11
 * characters and a password is present. A click shows a wait dialog and asks the UserPresenter to
 * log in; the presenter's answers arrive through successed or failed, which dismiss the dialog.
 * The forgot-password link checks the number first and opens UserPhoneRegisterOne with it
 * prefilled. A "login" event on RxBus, posted by the registration and password screens on success,
 * closes this screen too.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.utils.XWatcherUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * The Disposables returned by subscribe are not kept; each chain is composed with bindToLifecycle
 * so its lifetime follows the activity.
 */
@SuppressLint("CheckResult")
public class UserPhoneLogin extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;
    @BindView(R.id.user_register_txt)
    TextView registerBtn;
    @BindView(R.id.user_updatepass_txt)
    TextView updatePassBtn;

    /**
     * Created on a login click only while the window has focus, so it can stay null; each result
     * callback null-checks it before dismissing.
     */
    private ProgressDialog mProgressDialog;
    //账号输入框输入监听事件
    private TextWatcher accountTextWatcher;
    //密码输入框输入监听事件
    private TextWatcher passwordTextWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_login;
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initView() {
        //正则匹配输入框监听事件
        addTextWatcher();
        setTextWatcher();
        setClicks();
    }

    private void addTextWatcher() {
        accountTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, accountEdit);
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, passwordEdit);
        accountEdit.addTextChangedListener(accountTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
    }

    private void setTextWatcher() {
        // combineLatest waits until both fields have emitted, and textChanges emits the current
        // text on subscribe, so the button state is set as soon as the screen opens. Example: ten
        // characters in the account with any password gives false, leaving the button disabled
        // with the unclickable background.
        Observable.combineLatest(RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(passwordEdit),
                (account, password) -> (account.length() == 11 && password.length() > 0))
                .compose(bindToLifecycle())
                .subscribe(changed -> {
                    loginBtn.setEnabled(changed);
                    loginBtn.setBackgroundResource(changed ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    private void setClicks() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        RxView.clicks(loginBtn).compose(bindToLifecycle()).subscribe(o -> {
            if (hasWindowFocus()) {
                // Tapping outside cancels only the dialog; the login request below is still sent.
                mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
                mProgressDialog.setCanceledOnTouchOutside(true);
            }
            presenter.requestLogin("1");
        });
        RxView.clicks(registerBtn).compose(bindToLifecycle()).subscribe(o -> startActivity(new Intent(UserPhoneLogin.this, UserPhoneRegisterOne.class)));
        RxView.clicks(updatePassBtn).compose(bindToLifecycle()).subscribe(o -> {
            // A number that fails StringUtils.isMobileExact reuses showInputError for its toast; a
            // passing one goes out as the phoneStr extra, which switches UserPhoneRegisterOne into
            // its password-reset mode.
            if (!StringUtils.isMobileExact(getAccount())) {
                showInputError();
            } else {
                startActivity(new Intent(UserPhoneLogin.this, UserPhoneRegisterOne.class)
                        .putExtra("phoneStr", getAccount()));
            }
        });
    }

    @Override
    protected void initData() {
        // Any "login" event finishes this screen, so completing registration or a password change
        // also closes the login screen.
        RxBus.getInstace().toObservable("login").compose(bindToLifecycle()).subscribe(action -> finish());
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * This screen has no code or nickname field, so both getters give empty strings.
     */
    @Override
    public String getCode() {
        return "";
    }

    @Override
    public String getNickname() {
        return "";
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showInputError() {
        // Also reached from the forgot-password check, where no dialog may exist, hence the null
        // check.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        ToastUtils.showShort(R.string.user_phone_error);
    }

    @Override
    public void showCode(String message) {

    }

    @Override
    public void successed() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void failed(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        ToastUtils.showShort(message);
    }
}
