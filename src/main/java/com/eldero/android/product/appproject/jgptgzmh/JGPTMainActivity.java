/*
 * Hosts the main screen fragment and, on start, prompts for the install-unknown-apps permission
 * and shows the privacy agreement until the user accepts it. initView puts the main fragment into
 * the frame, and initData raises both dialogs. onActivityResult opens a scanned result as a page
 * and re-checks the install permission when the settings screen returns without success.
 * onBackPressed exits only on a repeated press. The privacy state is stored through SPUtils under
 * one key: 1 once accepted, 0 when declined.
 */
package com.eldero.android.product.appproject.jgptgzmh;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.fragment.JGPTMainFragment;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.PrivacyDialog;

@RequiresApi(api = Build.VERSION_CODES.M)
public class JGPTMainActivity extends BaseActivity {
    /**
     * Kept as a field so the listener callbacks can dismiss the same dialog instance they belong
     * to.
     */
    private PrivacyDialog privacy_dialog = null;
    /**
     * Preference key for the agreement state; onYesClick stores 1 and onNoClick stores 0.
     */
    private static String PRIVACY = "privacy_state";

    @Override
    protected void initData() {
        // Both dialogs may open together; each one is shown only when its own condition holds.
        showPermissionDialog();
        showPrivacyDialog();
    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        JGPTMainFragment mainFragment = new JGPTMainFragment();
        // replace rather than add, so any fragment already in the frame is swapped out instead of
        // stacked.
        transaction.replace(R.id.main_fram, mainFragment);
        transaction.commit();
    }

    @Override
    public void showEmptyView() {

    }



    @Override
    public void toastMessage(String message) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.slidingmenu_frame_center;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onBackPressed() {
        // A full-screen video player consumes the back press first.
        if (JZVideoPlayer.backPress()) {
            return;
        } else if (DoubleClickUtils.isDoubleClick(2000)) {
            ToastUtils.cancel();
            finish();
        } else {
            ToastUtils.showShort(R.string.apply_exit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The intent data is read only for an OK result of the scan request; the scanned text is
        // toasted and then opened as a web page.
        if (requestCode == BaseConfig.SCAN_RQ && resultCode == RESULT_OK){
            ToastUtils.showShort("main:"+data.getStringExtra("SCAN_RESULT"));
            WebviewActivity.intentActivity(this,data.getStringExtra("SCAN_RESULT"),"","","");
        }
        // Request 10086 is the unknown-sources settings screen started in showPermissionDialog;
        // each non-OK return reruns the check, which shows the dialog again only while installs
        // are still not allowed.
        if (resultCode != RESULT_OK) {
            if (requestCode == 10086) {
                showPermissionDialog();
            }
        }
    }

    private void showPermissionDialog() {
        // canRequestPackageInstalls and the unknown-sources settings action exist from API 26, so
        // older devices skip the prompt entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                JGPTMainActivity context = this;
                // The dialog has only a positive button; it opens this package's unknown-sources
                // settings page with request code 10086, which onActivityResult matches.
                new AlertDialog.Builder(this).setMessage("至Android8.0以后非官方渠道更新应用需要打开未知应用安装权限，请打开权限以保证应用正常更新").setTitle("重要提示").setPositiveButton("去开启", (dialog, which) -> {
                    dialog.dismiss();
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    context.startActivityForResult(intent, 10086);
                }).show();
            }
        }
    }

    //首页弹框 同意和不同意协议
    private void showPrivacyDialog() {
        // Shown while the stored state is 0, so a user who declines sees the dialog again on the
        // next start.
        if (SPUtils.init().getInt(PRIVACY) == 0) {
            privacy_dialog = new PrivacyDialog(JGPTMainActivity.this);
            // 生成一个SpannableStringBuilder对象，并添加颜色风格
            String str = getString(R.string.privacy_content);
            // The span runs from the first 《 through the first 》 inclusive, since end is one past
            // it; for "Read 《Policy》 now", start is 5 and end is 13.
            int start = str.indexOf("《");
            int end = str.indexOf("》") + 1;
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(
                            getColor(R.color.blue_378ee7)), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Tapping the bracketed title opens the privacy policy page in the web view;
            // updateDrawState removes the default link underline so only the colour marks it.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WebviewActivity.intentActivity(JGPTMainActivity.this, BaseConfig.PRIVACY, "隐私政策", "", "");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            privacy_dialog.setTitle(getString(R.string.privacy));
            privacy_dialog.setContent(style);
            privacy_dialog.setClickText(getString(R.string.agree), getString(R.string.disagree));
            privacy_dialog.setOnClickListener(new PrivacyDialog.OnClickListener() {

                @Override
                public void onYesClick() {
                    privacy_dialog.dismiss();
                    // Storing 1 keeps the dialog from appearing on later starts.
                    SPUtils.init().putInt(PRIVACY, 1);
                }

                @Override
                public void onNoClick() {
                    privacy_dialog.dismiss();
                    // Declining only closes the dialog and keeps 0, so the dialog returns on the
                    // next start.
                    SPUtils.init().putInt(PRIVACY, 0);
                }
            });
            privacy_dialog.show();
        }
    }
}
