/*
 * Collects a phone number for a verification code and then hands off to the next step, in one of
 * two modes picked by the phoneStr extra. With no extra it starts registration: the user types the
 * number, and the send button is enabled only at exactly 11 characters. With the extra, as sent by
 * the login screen's forgot-password link, the number is locked in and the button is enabled at
 * once. Either way a click asks the presenter for a code, and showCode moves on to
 * UserPhoneRegisterTwo or UserPhoneUpdatePass.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

@SuppressLint("CheckResult")
public class UserPhoneRegisterOne extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_phone)
    JmEditText phoneEdit;
    @BindView(R.id.user_sendcode_btn)
    Button sendCodeBtn;

    private String phoneStr;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writephone;
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initView() {
        this.phoneStr = getIntent().getStringExtra("phoneStr");
        // Null and empty both mean registration mode; showCode repeats this same test to pick the
        // next screen.
        if (phoneStr == null || "".equals(phoneStr)) {
            mTopToolBar.setTitle(R.string.user_register_title);
            // Example: ten typed characters map to false, disabling the button and giving it the
            // unclickable background.
            RxTextView.textChanges(phoneEdit)
                    .compose(bindToLifecycle())
                    .map(phone -> phone.length() == 11)
                    .subscribe(aBoolean -> {
                        sendCodeBtn.setEnabled(aBoolean);
                        sendCodeBtn.setBackgroundResource(aBoolean ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                    });
        } else {
            mTopToolBar.setTitle("获取");
            phoneEdit.setText(phoneStr);
            phoneEdit.setEnabled(false);
            // The field is read-only in this mode, and its compound drawables are cleared as well.
            phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            sendCodeBtn.setBackgroundResource(R.drawable.general_btn_selector);
            sendCodeBtn.setEnabled(true);

        }
        RxView.clicks(sendCodeBtn).compose(bindToLifecycle()).subscribe(o -> presenter.requestPhoneCode());
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {


    }

    @Override
    public String getAccount() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return "";
    }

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
        ToastUtils.showShort(R.string.user_phone_error);
    }

    @Override
    public void showCode(String message) {
        // A null or empty message counts as success; anything else is shown as a toast and the
        // screen stays. The extra keys differ: the registration screen reads phoneStr, the
        // password screen reads phone.
        if (message == null || "".equals(message)) {
            if (phoneStr==null||"".equals(phoneStr)){
                startActivity(new Intent(UserPhoneRegisterOne.this, UserPhoneRegisterTwo.class).putExtra("phoneStr", getAccount()));
            }else {
                //修改密码第二步
                startActivity(new Intent(UserPhoneRegisterOne.this, UserPhoneUpdatePass.class).putExtra("phone", getAccount()));
            }
            // Finishes after either hand-off, so Back from the next step does not return to this
            // screen.
            finish();
        } else {
            failed(message);
        }
    }

    @Override
    public void successed() {

    }

    @Override
    public void failed(String message) {
        ToastUtils.showShort(message);
    }
}
