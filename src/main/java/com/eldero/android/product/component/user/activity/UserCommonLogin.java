/*
 * Shows an email-and-password sign-in screen and hands the login itself to UserPresenter, which
 * reads the credentials back through getAccount and getPassword. Input filters are attached to
 * both fields, and a combined stream of their text keeps the login button enabled only while both
 * fields are non-empty. A click checks the email format before calling the presenter. The screen
 * ends with RESULT_OK either when the presenter calls successed or when a "login" event arrives on
 * RxBus, which the register and password-update screens post on success.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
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
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserCommonLogin extends BaseActivity<UserPresenter> implements UserContract.View, View.OnClickListener {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;
    @BindView(R.id.user_register_btn)
    TextView registerBtn;
    @BindView(R.id.user_updatepass_txt)
    TextView updateBtn;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_login;
    }

    @Override
    protected void initView() {
        addTextWatcher();
        setTextWatcher();
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        mTopBar.setOnLeftClickListener(this::onBackPressed);
    }

    private void addTextWatcher() {
        TextWatcher accounttextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_NO_SPACE, accountEdit);
        TextWatcher pwdtextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_NO_SPACE, passwordEdit);
        accountEdit.addTextChangedListener(accounttextWatcher);
        passwordEdit.addTextChangedListener(pwdtextWatcher);
    }

    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // combineLatest emits only after each field has emitted once. RxTextView.textChanges emits
        // the current text on subscription, so the button state is set right away: two empty
        // fields give false, which disables the button and sets the unclickable background.
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(passwordEdit),
                (CharSequence account, CharSequence pwd) -> (account.length() > 0 && pwd.length() > 0))
                .compose(bindToLifecycle()).subscribe(aBoolean -> {
            loginBtn.setEnabled(aBoolean);
            loginBtn.setBackgroundResource(aBoolean ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // UserCommonRegister and UserCommonUpdatePass post "login" on success. Receiving it here
        // closes this screen with RESULT_OK, the same result as a direct login, so the caller sees
        // one outcome for all three paths.
        RxBus.getInstace().toObservable("login").compose(bindToLifecycle()).subscribe(o -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login_btn:
                // Only the email format is checked here. The password is already non-empty,
                // because the button stays disabled otherwise.
                if (!StringUtils.isEmail(accountEdit.getText().toString())) {
                    ToastUtils.showShort(R.string.user_common_login_email_error);
                } else {
                    // The presenter pulls the credentials through getAccount and getPassword
                    // instead of taking them as arguments. UserGroupLogin makes the same call with
                    // "1".
                    presenter.requestLogin("0");
                }
                break;
            case R.id.user_register_btn:
                startActivity(new Intent(UserCommonLogin.this, UserCommonRegister.class));
                break;
            case R.id.user_updatepass_txt:
                Intent intent = new Intent(UserCommonLogin.this, UserCommonUpdatePass.class);
                // getAccount is read before the fields are cleared below, so the next screen
                // receives whatever was typed, even if it is not a valid email.
                intent.putExtra("loginEmail", getAccount());
                startActivity(intent);
                // Clearing both fields also drives the combined text stream to false, which
                // disables the login button again.
                accountEdit.setText("");
                passwordEdit.setText("");
                break;
        }
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public void showCode(String code) {
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public void showInputError() {
        ToastUtils.showShort(R.string.user_email_error);
    }

    @Override
    public void toastMessage(String tip) {
    }

    @Override
    public void successed() {
        // Presenter callback for a successful login; it matches the RxBus handler in initData.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getNickname() {
        // This screen collects no nickname or code, so null is returned here and from getCode.
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }
}
