/*
 * Resets an account password by email. The user requests a code, enters it with a new password and
 * a confirmation, and UserPresenter performs the update through requestRegister with false,
 * reading the values back via the View getters. An optional "loginEmail" extra prefills the
 * account field. The send-code button is disabled while a request is in flight. showCode then
 * either starts a 60-second CountDownTimer that relabels the button every second, or restores the
 * button and shows the returned text as an error. Success posts "login" on RxBus and finishes, and
 * the timer is cancelled in onDestroy.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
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

public class UserCommonUpdatePass extends BaseActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_loginname)
    JmEditText accountEdit;
    @BindView(R.id.sendcode_btn)
    Button sendCodeBtn;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_common_confirm_password)
    JmEditText passwordConfirmEdit;
    @BindView(R.id.user_register_submit)
    Button submitBtn;
    /**
     * Countdown for the resend button. It is created in initData and started only by showCode when
     * no error text comes back.
     */
    private MyCount myCount;
    private TextWatcher accountTextWatcher;
    private TextWatcher codeTextWatcher;
    private TextWatcher passwordTextWatcher;
    private TextWatcher passwordConfirmTextWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_update_pass;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is missing, so the cursor is moved to the end
        // only for a non-empty value.
        String email = getIntent().getStringExtra("loginEmail");
        accountEdit.setText(email);
        if (!StringUtils.isEmpty(email)) {
            accountEdit.setSelection(email.length());
        }
        setTextWatcher();
        addTextWatcher();
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        sendCodeBtn.setOnClickListener(v -> {
            if (StringUtils.isEmail(accountEdit.getText())) {
                // Disabling the button before the request stops repeated taps from sending several
                // codes. Only changeState enables it again, either after a failed showCode or when
                // the countdown ends.
                sendCodeBtn.setEnabled(false);
                presenter.requestEmailCode();
            } else {
                ToastUtils.showShort(R.string.user_email_error);
            }
        });
        submitBtn.setOnClickListener(v -> {
            // These password checks follow registration's rules in a different order: blank or
            // emoji first, then length under 6, then the confirmation match. The email is not
            // checked again at this point.
            if (StringUtils.isTrimEmpty(getPassword()) || StringUtils.containsEmoji(getPassword())) {
                ToastUtils.showShort(R.string.user_common_updatepass_error);
            } else if (getPassword().length() < 6) {
                ToastUtils.showShort(R.string.user_common_updatepass_error_length);
            } else if (!getPassword().equals(passwordConfirmEdit.getText().toString())) {
                ToastUtils.showShort(R.string.user_confirm_password_fail);
            } else {
                // false selects the password-update path of the shared requestRegister call. The
                // code reaches the presenter through getCode.
                presenter.requestRegister("0", false);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // Submit is enabled only when the code is exactly 6 characters and the other three fields
        // are non-empty. A 5-character code keeps the button disabled even with every other field
        // filled in.
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(codeEdit),
                RxTextView.textChanges(passwordEdit), RxTextView.textChanges(passwordConfirmEdit),
                (CharSequence email, CharSequence code, CharSequence pwd, CharSequence rePwd) ->
                        (email.length() > 0 && code.length() == 6 && pwd.length() > 0 && rePwd.length() > 0))
                .compose(bindToLifecycle()).subscribe(aBoolean -> {
            submitBtn.setEnabled(aBoolean);
            submitBtn.setBackgroundResource(aBoolean ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }

    private void addTextWatcher() {
        accountTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_NO_SPACE, accountEdit);
        codeTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, codeEdit);
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, passwordEdit);
        passwordConfirmTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, passwordConfirmEdit);
        accountEdit.addTextChangedListener(accountTextWatcher);
        codeEdit.addTextChangedListener(codeTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
    }

    @Override
    protected void initData() {
        // 60000 ms in total with 1000 ms ticks gives a 60-second countdown, shown in whole
        // seconds.
        myCount = new MyCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops pending ticks and onFinish from touching sendCodeBtn after
        // the activity is destroyed.
        myCount.cancel();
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
        return accountEdit.getText().toString();
    }

    @Override
    public void showCode(String code) {
        // A null or empty result means the code was sent: the countdown starts and the button is
        // greyed out and disabled. Any other text is treated as an error message, so the button is
        // restored for another try and the text is toasted.
        if (code == null || "".equals(code)) {
            myCount.start();
            sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
        } else {
            changeState();
            failed(code);
        }
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        return "";
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void showInputError() {
    }

    @Override
    public void toastMessage(String tip) {
    }

    @Override
    public void successed() {
        RxBus.getInstace().post("login", null);
        finish();
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showShort(msg);
    }

    private void changeState() {
        // The text is white while pressed and the app theme color otherwise. The empty state array
        // in the second slot matches every state, so it has to come after the pressed entry.
        int[] colors = new int[]{Color.parseColor("#ffffff"), ContextCompat.getColor(UserCommonUpdatePass.this, R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        sendCodeBtn.setTextColor(colorList);
        sendCodeBtn.setText(R.string.user_phone_register_regain_code);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

    private class MyCount extends CountDownTimer {
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button returns to the resend label and becomes
            // clickable again.
            changeState();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows 59. The label is the whole
            // seconds followed by a fixed suffix.
            sendCodeBtn.setText(millisUntilFinished / 1000 + " 秒后重发 ");
        }
    }
}
