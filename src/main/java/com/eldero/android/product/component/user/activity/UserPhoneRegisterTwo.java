/*
 * Second step of phone registration: takes the verification code and the password twice, then asks
 * the presenter to register the number passed in the phoneStr extra. Rx text streams enable submit
 * once the code has 6 characters and both password fields have content. A submit click is then
 * checked again for matching passwords of at least 6 characters that pass the emoji and blank
 * checks. A 60-step countdown runs on the resend button from the start and after each successful
 * resend, and changeState restores that button when the countdown completes or a resend fails.
 * Success posts "login" on RxBus so UserPhoneLogin closes too.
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
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class UserPhoneRegisterTwo extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_confirm_password)
    JmEditText confirmEdit;
    @BindView(R.id.user_register_submit)
    Button submitBtn;
    @BindView(R.id.sendcode_btn)
    Button sendcodeBtn;
    //密码输入框输入监听事件
    private TextWatcher passwordTextWatcher;
    //密码输入框输入监听事件
    private TextWatcher confirmPasswordTextWatcher;
    /**
     * The number from the previous step; getAccount returns it, and it is null if the extra is
     * missing.
     */
    private String phoneStr;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writepass;
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initView() {
        phoneStr = getIntent().getStringExtra("phoneStr");
        addTextWatcher();
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        confirmEdit.addTextChangedListener(confirmPasswordTextWatcher);
        setTextWatcher();
        setClicks();
    }

    private void addTextWatcher() {
        passwordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, passwordEdit);
        confirmPasswordTextWatcher = XWatcherUtils.ExamineTextWatcher.newInstance(XWatcherUtils.ExamineTextWatcher.TYPE_ASCII, confirmEdit);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        confirmEdit.addTextChangedListener(confirmPasswordTextWatcher);
    }

    private void setTextWatcher() {
        // Example: a 6-character code with password "abc" and confirm "abd" enables the button,
        // since only lengths are tested here; the mismatch is caught on submit. A confirm that
        // StringUtils.isTrimEmpty rejects keeps the button disabled.
        Observable.combineLatest(RxTextView.textChanges(codeEdit),
                RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(confirmEdit),
                (code, password, confirm) -> (code.length() == 6 && password.length() > 0
                        && confirm.length() > 0 && !StringUtils.isTrimEmpty(confirm.toString())))
                .compose(bindToLifecycle())
                .subscribe(changed -> {
                    submitBtn.setEnabled(changed);
                    submitBtn.setBackgroundResource(changed ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }

    private void setClicks() {
        // throttleFirst passes the first click and drops further clicks for the next 500 ms, so a
        // double tap sends one request.
        RxView.clicks(sendcodeBtn).compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    presenter.requestPhoneCode();
                });
        RxView.clicks(submitBtn).compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map(o -> getPassword().equals(confirmEdit.getText().toString())&&!StringUtils.containsEmoji(getPassword()) && !StringUtils.isTrimEmpty(getPassword()) && getPassword().length() >= 6)
                .subscribe(aBoolean -> {
                    // On false the branches pick one toast, in this order: emoji or blank
                    // password, then length under 6, then mismatch. Example: "abc" twice fails on
                    // length; "abcdef" against "abcdeg" reaches the mismatch toast.
                    if (aBoolean) {
                        //注册点击
                        presenter.requestRegister("1", true);
                    } else if (StringUtils.containsEmoji(getPassword()) || StringUtils.isTrimEmpty(getPassword())){
                        ToastUtils.showShort(R.string.user_phone_register_password_error);
                    }else if (getPassword().length()<6){
                        ToastUtils.showShort(R.string.user_phone_register_password_error_length);
                    }else {
                        ToastUtils.showShort(R.string.user_confirm_password_fail);
                    }
                });
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {
        // Starts on open because UserPhoneRegisterOne moves here only after its showCode received
        // an empty message for the code request.
        countDownTimer();
    }

    @Override
    public String getAccount() {
        // Returns the extra from the previous step rather than a field on this screen.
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

    }

    @Override
    public void showCode(String message) {
        if (message == null || "".equals(message)) {
            // Empty or null means the code was sent: the button is disabled with a fixed text
            // color and the unclickable background, and a new countdown runs on it.
            sendcodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendcodeBtn.setEnabled(false);
            sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
            countDownTimer();
        } else {
            //修改获取验证码按钮状态
            failed(message);
            // A failed send shows the message and re-enables the button at once instead of waiting
            // for a countdown.
            changeState();
        }
    }

    @Override
    public void successed() {
        // Posted before finish so UserPhoneLogin, subscribed to "login", finishes as well.
        RxBus.getInstace().post("login",null);
        finish();
    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }

    private void countDownTimer() {
        // doOnSubscribe writes the starting value 60 before RxCountDown emits anything, and each
        // onNext rewrites the label with the emitted number through the user_code_countdown
        // format. Within this timer, onComplete is what re-enables the button.
        RxCountDown.countDown(60).compose(bindToLifecycle())
                .doOnSubscribe(disposable -> sendcodeBtn.setText(String.format(getString(R.string.user_code_countdown), 60)))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Integer integer) {
                        sendcodeBtn.setText(String.format(getString(R.string.user_code_countdown), integer));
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
        // ColorStateList uses the first state set that matches, so the pressed entry must precede
        // the empty set, which matches every state: white text while pressed, the theme color
        // otherwise.
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        sendcodeBtn.setTextColor(colorStateList);
        sendcodeBtn.setText(R.string.user_phone_register_regain_code);
        sendcodeBtn.setEnabled(true);
        sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }
}
