/*
 * Signs in with a phone account and password, or through ShareSDK platforms, and delegates each
 * attempt to UserPresenter. A combined text stream enables the login button only for an
 * 11-character account with a non-empty password. Each attempt may show a ProgressDialog held in
 * mProgressDialog. It is dismissed on resume, on success, on failure and on input errors. The
 * screen finishes when the presenter reports success or when a "login" event arrives on RxBus.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.eldero.android.product.utils.RxBus;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserGroupLogin extends BaseActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;
    /**
     * Shared by every login path. Each new attempt replaces the reference, and each callback that
     * ends an attempt dismisses the dialog when one is set.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.user_group_login;
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        setTextWatcher();
    }

    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // The account must be exactly 11 characters, so a 10- or 12-character account keeps the
        // button disabled. The full mobile-number format is checked only in updatepassClick.
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(passwordEdit),
                (CharSequence account, CharSequence pwd) -> (account.length() == 11 && pwd.length() > 0))
                .compose(bindToLifecycle()).subscribe(aBoolean -> {
            loginBtn.setEnabled(aBoolean);
            loginBtn.setBackgroundResource(aBoolean ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
        });
    }

    public void loginClick(View view) {
        mProgressDialog = ProgressDialog.show(UserGroupLogin.this, "", getString(R.string.please_wait));
        // Tapping outside the dialog dismisses it; otherwise it stays until a presenter callback
        // or onResume closes it.
        mProgressDialog.setCanceledOnTouchOutside(true);
        // Same presenter call as UserCommonLogin but with "1". The credentials are read back
        // through getAccount and getPassword.
        presenter.requestLogin("1");
    }

    public void sinaClick(View view) {
        platfomLogin(SinaWeibo.NAME, "3");
    }

    public void qqClick(View view) {
        platfomLogin(QQ.NAME, "2");
    }

    public void wechatClick(View view) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is missing, so the
            // catch block covers the not-installed case and shows the same toast as the null
            // check.
            PackageInfo info = getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (info == null) {
                ToastUtils.showShort(R.string.userlogin_install_noapp);
            } else {
                platfomLogin(Wechat.NAME, "5");
            }
        } catch (Exception e) {
            ToastUtils.showShort(R.string.userlogin_install_noapp);
        }
    }

    private void platfomLogin(String platfomName, String type) {
        // The dialog is shown only while this window has focus. Without focus, authorization still
        // starts but no dialog is shown.
        if (hasWindowFocus()) {
            mProgressDialog = ProgressDialog.show(UserGroupLogin.this, "", getString(R.string.please_wait));
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        presenter.authorPlatform(platfomName, type);
    }

    public void updatepassClick(View view) {
        // A valid mobile number is required before it is passed on as "phoneStr"; otherwise
        // showInputError shows the phone error toast.
        if (!StringUtils.isMobileExact(getAccount())) {
            showInputError();
        } else {
            startActivity(new Intent(UserGroupLogin.this, UserPhoneRegisterOne.class).putExtra("phoneStr", getAccount()));
        }
    }

    public void registerClick(View view) {
        startActivity(new Intent(UserGroupLogin.this, UserPhoneRegisterOne.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing on every resume clears any dialog left over from an attempt started before
        // the activity was paused.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        RxBus.getInstace().toObservable("login").compose(bindToLifecycle()).subscribe(o -> {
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
    public String getNickname() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public void showInputError() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        ToastUtils.showShort(R.string.user_phone_error);
    }

    @Override
    public void toastMessage(String tip) {
    }

    @Override
    public void successed() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void failed(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // A null or empty message only dismisses the dialog, with no toast.
        if (msg != null && !"".equals(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
