/*
 * Collects email, nickname, password and confirmation for a new account and hands registration to
 * UserPresenter, which reads the values back through the View getters. Each field gets an input
 * filter, and a combined text stream enables the submit button once all four fields are non-empty.
 * The click handler then runs the remaining checks in order before calling requestRegister. On
 * success the screen posts a "login" event on RxBus, which the login screens subscribe to, and
 * then finishes.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.text.TextWatcher;
import android.widget.Button;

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

public class UserCommonRegister extends BaseActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_email)
    JmEditText emailEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_confirm_password)
    JmEditText confirmEdit;
    @BindView(R.id.user_register_nickname)
    JmEditText nicknameEdit;
    @BindView(R.id.user_register_submit)
    Button submitBtn;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_register;
    }

    @Override
    protected void initView() {
        addTextWatcher();
        setTextWatcher();
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // Checks run in a fixed order and only the first failure is shown: email format, nickname,
        // password length, blank or emoji password, then confirmation match. For example, "abc"
        // typed into both password boxes reports the length error, not a mismatch.
        submitBtn.setOnClickListener(view -> {
            String password = getPassword();
            String confirm = confirmEdit.getText().toString();
            if (!StringUtils.isEmail(emailEdit.getText())) {
                ToastUtils.showShort(R.string.user_email_error);
            } else if (StringUtils.containsEmoji(nicknameEdit.getText().toString()) || StringUtils.isTrimEmpty(nicknameEdit.getText().toString())) {
                ToastUtils.showShort(R.string.user_common_register_nickname_error);
            } else if (passwordEdit.getText().length() < 6) {
                ToastUtils.showShort(R.string.user_common_register_password_error_length);
            } else if (StringUtils.isTrimEmpty(passwordEdit.getText().toString()) || StringUtils.containsEmoji(passwordEdit.getText().toString())) {
                ToastUtils.showShort(R.string.user_common_register_password_error);
            } else if (!password.equals(confirm)) {
                ToastUtils.showShort(R.string.user_confirm_password_fail);
            } else {
                // true selects registration. UserCommonUpdatePass calls the same method with
                // false.
                presenter.requestRegister("0", true);
            }
        });
    }

    private void addTextWatcher() {
        // The email and both password fields share one filter type, while the nickname field gets
        // a different one.
        TextWatcher emailWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, emailEdit);
        TextWatcher nicknameWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_NICKNAME, nicknameEdit);
        TextWatcher passwordWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, passwordEdit);
        TextWatcher confirmWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, confirmEdit);
        emailEdit.addTextChangedListener(emailWatcher);
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        confirmEdit.addTextChangedListener(confirmWatcher);
    }

    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // Over four fields, combineLatest emits once every field has emitted and then on every
        // edit. The button is enabled only when all four lengths are above zero, so a blank
        // nickname keeps it disabled.
        Observable.combineLatest(RxTextView.textChanges(emailEdit), RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(confirmEdit), RxTextView.textChanges(nicknameEdit),
                (CharSequence email, CharSequence pwd, CharSequence confirm, CharSequence nickname) ->
                        (email.length() > 0 && pwd.length() > 0 && confirm.length() > 0 && nickname.length() > 0))
                .compose(bindToLifecycle()).subscribe(aBoolean -> {
            submitBtn.setEnabled(aBoolean);
            submitBtn.setBackgroundResource(aBoolean ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public String getAccount() {
        return emailEdit.getText().toString();
    }

    @Override
    public void showCode(String code) {
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        return nicknameEdit.getText().toString();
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
        // Posting "login" lets any open UserCommonLogin or UserGroupLogin subscribed to that event
        // finish as well.
        RxBus.getInstace().post("login", null);
        finish();
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getCode() {
        // Registration collects no verification code, so an empty string is returned.
        return "";
    }
}
