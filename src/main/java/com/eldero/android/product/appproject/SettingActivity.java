/*
 * Settings screen for push notifications, the issetting_saveflowopen flag and font size, plus
 * logout when a user is stored. Each control writes its SPUtils key and updates its own icon or
 * button highlight. Turning push off unregisters and waits for a "push" RxBus event to finish the
 * change. Turning push on registers with a callback that reports through MyHandle, which updates
 * the icon on the thread that created it. Disabling uses waitDialog, closed by the RxBus
 * subscriber; enabling uses the static mwaitDialog, closed by dismissWaitDialog from the handler
 * or onDestroy.
 */
package com.eldero.android.product.appproject;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;
import com.eldero.android.product.utils.RxBus;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    /**
     * Used only on the push-off path and dismissed only by the "push" event subscriber.
     */
    private ProgressDialog waitDialog;
    /**
     * Static so the static MyHandle and dismissWaitDialog can reach it; it holds this activity's
     * context until dismissWaitDialog clears it.
     */
    private static ProgressDialog mwaitDialog;
    private MyHandle mMyHandle;
    /**
     * Boxed, but initView always assigns it from a primitive before any click, so unboxing in
     * pushClick never sees null.
     */
    private Boolean ispushopen;
    private Boolean issaveflowopen;
    private UserInfoBean userInfoEntity;
    private UserModel mUserModel;

    @BindView(R.id.push_chooseimg)
    ImageView push_bg;
    @BindView(R.id.saveflow_chooseimg)
    ImageView saveflow_bg;
    @BindView(R.id.xiao)
    TextView xiao;
    @BindView(R.id.zhong)
    TextView zhong;
    @BindView(R.id.da)
    TextView da;
    @BindView(R.id.logout_tv)
    TextView logoutTv;
    @BindView(R.id.logout_line)
    View logoutLine;

    @Override
    protected int getContentViewId() {
        return R.layout.product_setting;
    }

    @Override
    protected void initView() {
        mUserModel = new UserModel();
        mMyHandle = new MyHandle(this);

        // The default is false here while JmportalApplication reads the same key with true, so if
        // no registration has stored a value yet, the switch shows off.
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen", false);
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        push_bg.setImageResource(ispushopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        saveflow_bg.setImageResource(issaveflowopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        //初始化字体大小
        settingFontSize();

        xiao.setOnClickListener(this);
        zhong.setOnClickListener(this);
        da.setOnClickListener(this);

        push_bg.setOnClickListener(this);
        saveflow_bg.setOnClickListener(this);

        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        logoutTv.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        userInfoEntity = mUserModel.getUserInfo();
        // The logout row and its divider appear only when a stored user has a non-empty login id;
        // the two lines test the same condition written both ways.
        logoutTv.setVisibility(userInfoEntity != null && !StringUtils.isEmpty(userInfoEntity.getLoginid()) ? View.VISIBLE : View.GONE);
        logoutLine.setVisibility(userInfoEntity == null || StringUtils.isEmpty(userInfoEntity.getLoginid()) ? View.GONE : View.VISIBLE);
        // bindToLifecycle ties the subscription to the activity lifecycle; the event content is a
        // Boolean where true means push was turned off.
        RxBus.getInstace().toObservable("push")
                .compose(bindToLifecycle())
                .subscribe(msg -> {
                    if (waitDialog!= null) {
                        waitDialog.dismiss();
                    }
                    // True marks push off in both the field and preferences; false leaves push on
                    // and only shows an error toast.
                    boolean dis = (Boolean) msg.content;
                    if (dis) {
                        ispushopen = false;
                        SPUtils.init().put("issetting_pushopen", false);
                        push_bg.setImageResource(R.drawable.checkbox_setting_off);
                        ToastUtils.showShort(R.string.setting_pushinfo_close);
                    } else {
                        ToastUtils.showShort(R.string.setting_pushinfo_close_error);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xiao:
                // font_pos stores 2 for xiao, 1 for zhong and 0 for da; settingFontSize reads it
                // back to highlight the matching button.
                SPUtils.init().put("font_pos", 2);
                settingFontSize();
                break;
            case R.id.zhong:
                SPUtils.init().put("font_pos", 1);
                settingFontSize();
                break;
            case R.id.da:
                SPUtils.init().put("font_pos", 0);
                settingFontSize();
                break;
            case R.id.push_chooseimg:
                pushClick();
                break;

            case R.id.saveflow_chooseimg:
                saveflowClick();
                break;
            case R.id.logout_tv:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.mine_logout_title)
                        .setMessage(R.string.mine_logout_message)
                        .setPositiveButton(R.string.sure, (dialog, which) -> {
                            // userInfoEntity is safe to use because this row is visible only when
                            // it is non-null; "logout" is posted before finish so subscribers hear
                            // it while this activity still exists.
                            mUserModel.loginout(userInfoEntity.getName(), userInfoEntity.getType());
                            dialog.dismiss();
                            RxBus.getInstace().post("logout", null);
                            finish();
                        })
                        .setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                        .show();
                break;
            default:
                break;

        }
    }

    public void pushClick() {
        if (ispushopen) {
            //弹出等待框，收到"push"事件后关闭
            if (hasWindowFocus()) {
                // The dialog is shown only while the window has focus; without focus the
                // unregister still runs with no dialog.
                waitDialog = new ProgressDialog(this);
                waitDialog.setMessage(getString(R.string.please_wait));
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
            }
            // No callback is given; the result is expected as the "push" RxBus event handled in
            // initData.
            XGPushManager.unregisterPush(UtilsInit.getApp());

        } else {
            if (hasWindowFocus()) {
                // The same focus rule applies; without focus registration proceeds with no dialog
                // to close.
                mwaitDialog = new ProgressDialog(this);
                mwaitDialog.setMessage(getString(R.string.please_wait));
                mwaitDialog.setCanceledOnTouchOutside(false);
                mwaitDialog.show();
            }
            // The callbacks send only message codes to MyHandle, 1 for success and 2 for failure;
            // onFail also resets the field and shows its toast directly.
            XGPushManager.registerPush(UtilsInit.getApp(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    ispushopen = true;
                    SPUtils.init().put("issetting_pushopen", true);
                    mMyHandle.sendEmptyMessage(1);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    ispushopen = false;
                    ToastUtils.showShort(R.string.setting_pushinfo_open_fail);
                    mMyHandle.sendEmptyMessage(2);
                }
            });
        }

    }

    /**
     * Flips the flag, icon and toast in whichever branch runs, then persists the new value once
     * after both.
     */
    public void saveflowClick() {
        if (issaveflowopen) {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
            issaveflowopen = false;
            ToastUtils.showShort(R.string.setting_nopictures_close);
        } else {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
            issaveflowopen = true;
            ToastUtils.showShort(R.string.setting_nopictures_open);
        }
        SPUtils.init().put("issetting_saveflowopen", issaveflowopen);
    }

    @Override
    public void setPresenter() {

    }

    private void settingFontSize() {
        // A missing value counts as 1, so zhong is highlighted by default; a stored value outside
        // 0 to 2 highlights no button.
        int fontPos = SPUtils.init().getInt("font_pos", 1);
        xiao.setBackgroundResource(fontPos == 2 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        zhong.setBackgroundResource(fontPos == 1 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        da.setBackgroundResource(fontPos == 0 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);

        xiao.setTextColor(fontPos == 2 ? ContextCompat.getColor(SettingActivity.this, R.color.white) :
                ContextCompat.getColor(SettingActivity.this, R.color.app_theme_color));
        zhong.setTextColor(fontPos == 1 ? ContextCompat.getColor(SettingActivity.this, R.color.white) :
                ContextCompat.getColor(SettingActivity.this, R.color.app_theme_color));
        da.setTextColor(fontPos == 0 ? ContextCompat.getColor(SettingActivity.this, R.color.white) :
                ContextCompat.getColor(SettingActivity.this, R.color.app_theme_color));
    }



    @Override
    public void showEmptyView() {

    }

    /**
     * Static with a weak reference so queued messages do not keep a finished activity alive; get()
     * returns null once it is collected.
     */
    private static class MyHandle extends Handler {
        private WeakReference<SettingActivity> mActivity;

        private MyHandle(SettingActivity instance) {
            mActivity = new WeakReference<SettingActivity>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The icon and the success toast are shown whenever the activity is still alive.
                dismissWaitDialog();
                SettingActivity activity = mActivity.get();
                if (activity != null && activity.push_bg != null) {
                    activity.push_bg.setImageResource(R.drawable.checkbox_setting_on);
                    ToastUtils.showShort(R.string.setting_pushinfo_open);
                }
            } else if (msg.what == 2) {
                // Code 2 only closes the dialog; the icon keeps its off state because onFail
                // already set ispushopen to false.
                dismissWaitDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a still-open enable dialog before the activity goes away and clears the static
        // reference to it.
        dismissWaitDialog();
        super.onDestroy();
    }

    /**
     * Handles only mwaitDialog; waitDialog is left to the RxBus subscriber.
     */
    private static void dismissWaitDialog() {
        if (mwaitDialog != null) {
            mwaitDialog.dismiss();
            mwaitDialog = null;
        }
    }

    @Override
    public void toastMessage(String msg) {

    }
}
