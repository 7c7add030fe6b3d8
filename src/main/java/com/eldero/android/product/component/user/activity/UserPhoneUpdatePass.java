/*
 * Sets a new password for a phone number after a verification code; it is reached from
 * UserPhoneRegisterOne with the number in the phone extra. Rx streams enable submit once the code
 * has 6 characters and both password fields have content. A 60-step countdown runs on the resend
 * button from the start, and showCode and changeState switch that button between waiting and
 * resend states. Submit validation runs as early returns before the presenter's requestRegister is
 * called with false, and success posts "login" on RxBus before finishing.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.eldero.android.product.utils.RxCountDown;
import com.eldero.android.product.utils.XWatcherUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@SuppressLint("CheckResult")
public class UserPhoneUpdatePass extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_updatepass_confirm)
    JmEditText passwordConfirmEdit;
    @BindView(R.id.user_register_submit)
    Button submitBtn;
    @BindView(R.id.sendcode_btn)
    Button sendCodeBtn;
    //验证码输入框输入监听事件
    private TextWatcher codeTextWatcher;
    //密码输入框输入监听事件
    private TextWatcher passwordTextWatcher;
    //密码输入框输入监听事件
    private TextWatcher passwordConfirmTextWatcher;
    /**
     * The empty initial value is replaced in initView by the phone extra, which is null when that
     * extra is absent.
     */
    private String phoneStr="";


    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_update_pass;
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initView() {
        phoneStr=getIntent().getStringExtra("phone");
        addTextWatcher();
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
        setTextWatcher();
        // The button is disabled before the request so repeat taps do nothing; showCode re-enables
        // it through changeState on a failure message, or keeps it disabled and starts the
        // countdown on success.
        sendCodeBtn.setOnClickListener(view -> {
            sendCodeBtn.setEnabled(false);
            presenter.requestPhoneCode();
        });
        submitBtn.setOnClickListener(view -> {
            // Checks stop at the first failure, in this order: emoji or blank, shorter than 6,
            // then confirm mismatch. Example: "12345" twice fails on length; "123456" against
            // "123457" fails on mismatch.
            if (StringUtils.containsEmoji(getPassword()) || StringUtils.isTrimEmpty(getPassword())){
                ToastUtils.showShort(R.string.user_phone_updatepass_error);
                return;
            }
            if (getPassword().length()<6){
                ToastUtils.showShort(R.string.user_phone_updatepass_error_length);
                return;
            }
            if (!getPassword().equals(passwordConfirmEdit.getText().toString())){
                ToastUtils.showShort(R.string.user_confirm_password_fail);
                return;
            }
            // Same presenter call as the registration screen, differing only in the false flag.
            presenter.requestRegister("1", false);
        });
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    private void addTextWatcher() {
        // Unlike the registration screen, the code field also gets a watcher here.
        codeTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, codeEdit);
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, passwordEdit);
        passwordConfirmTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, passwordConfirmEdit);
        codeEdit.addTextChangedListener(codeTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
    }

    private void setTextWatcher() {
        // Only lengths are tested here, so a 6-character code with differing passwords still
        // enables submit; the click handler catches the mismatch. A confirm that
        // StringUtils.isTrimEmpty rejects keeps the button disabled.
        Observable.combineLatest(RxTextView.textChanges(codeEdit),
                RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(passwordConfirmEdit),
                (code, password, confirm) -> (code.length() == 6 && password.length() > 0
                        && confirm.length() > 0 && !StringUtils.isTrimEmpty(confirm.toString())))
                .compose(bindToLifecycle())
                .subscribe(changed -> {
                    submitBtn.setEnabled(changed);
                    submitBtn.setBackgroundResource(changed ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    @Override
    protected void initData() {
        // Starts at once because UserPhoneRegisterOne opens this screen only after its showCode
        // received an empty message.
        countDownTimer();
    }

    @Override
    public String getAccount() {
        // The number from the phone extra, not a field on this screen.
        return phoneStr;
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // No nickname here; returns null where the sibling screens return an empty string.
        return null;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showInputError() {

    }

    @Override
    public void showCode(String message) {
        if (message == null || "".equals(message)) {
            // Success: the button stays disabled with a fixed text color and the unclickable
            // background while a new countdown runs.
            sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
            countDownTimer();
        } else {
            //修改获取验证码按钮状态
            failed(message);
            changeState();
        }
    }

    @Override
    public void successed() {
        // Lets UserPhoneLogin, subscribed to "login", finish along with this screen.
        RxBus.getInstace().post("login",null);
        finish();
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }

    private void countDownTimer() {
        // Sets the label to 60 before any emission; onNext then shows each number RxCountDown
        // emits, and onComplete hands the button back through changeState.
        RxCountDown.countDown(60).compose(bindToLifecycle())
                .doOnSubscribe(disposable -> sendCodeBtn.setText(String.format(getString(R.string.user_code_countdown), 60)))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Integer integer) {
                        sendCodeBtn.setText(String.format(getString(R.string.user_code_countdown), integer));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        changeState();
                    }
                });
    }

    private void changeState() {
        int[] colors = new int[]{Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        // The pressed set must come first: ColorStateList takes the first match and the empty set
        // matches any state, giving white text when pressed and the theme color otherwise.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        sendCodeBtn.setTextColor(colorStateList);
        sendCodeBtn.setText(R.string.user_phone_register_regain_code);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }
}
