/*
 * Runs the version check and shows its result from a headless fragment. requestVersionUpdate sends
 * a GET with site, version, client type, device id, a timestamp and an MD5 token derived from
 * both, then reads "hasnew" from the JSON reply: "0" gives a toast only when from is "about", "1"
 * a cancelable dialog, and "2" a non-cancelable one. Both dialogs start DownloadIntentService with
 * the returned URL on confirm. They are kept in fields so onDestroyView can dismiss them.
 */
package com.eldero.android.product.component.versionupdate;

import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.BuildConfig;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.Date;

import org.json.JSONObject;

public class VersionUpdateFragment extends RxFragment {

    /**
     * Set by setFrom and never cleared here, so it applies to every later check on this fragment.
     */
    private String from;

    private AlertDialog promptDialog;

    private AlertDialog promptMustDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps a dialog that is still on screen from outliving the fragment's
        // view.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        if (promptMustDialog != null && promptMustDialog.isShowing()) {
            promptMustDialog.dismiss();
        }
    }

    /** The screen that asks for the check; "about" also reports that there is no newer version. */
    void setFrom(String from) {
        this.from = from;
    }

    public void requestVersionUpdate() {
        // One timestamp feeds both uniquecode and the token: with time 1000 and uuid "abc", the
        // token is the MD5 of "1000", the fixed text and "abc" joined in that order.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        HttpUtils.get(BaseConfig.VERSION_UPDATE_API)
                .addParam("siteid", BuildConfig.SITEID)
                .addParam("version", BuildConfig.VERSION_NAME)
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Missing keys fall back to "" and a missing updatemsg leaves prompt
                            // empty, so a dialog can show with no message; malformed JSON is
                            // caught below and shows nothing.
                            JSONObject object = new JSONObject(result);
                            String hasnew = object.optString("hasnew", "");
                            String downloadUrl = object.optString("downloadurl", "");
                            String html = object.optString("html", "");
                            JSONObject updatemsg = object.optJSONObject("updatemsg");
                            String prompt = "";
                            if (updatemsg != null) {
                                String newversion = updatemsg.optString("newversion", "");
                                prompt = updatemsg.optString("prompt", "");
                            }
                            // Any other hasnew, including "" when the key is absent, shows
                            // nothing.
                            if ("0".equals(hasnew)) {
                                if ("about".equals(from)) {
                                    ToastUtils.showShort(R.string.check_version_mostnew_app);
                                }
                            } else if ("1".equals(hasnew)) {
                                promptUser(downloadUrl, prompt);
                            } else if ("2".equals(hasnew)) {
                                promptmust_User(downloadUrl, prompt);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request shows nothing, even when from is "about".
                    @Override
                    public void onFail(int errorCode, String errorMsg) {

                    }
                });
    }


    private void promptUser(String downloadurl, String prompt) {
        promptDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(R.string.check_version_prompt_update)
                .setMessage(prompt)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    dialog.dismiss();
                    // getActivity() is read when the button is pressed, not when the dialog was
                    // built.
                    DownloadIntentService.startUpdateService(getActivity(), downloadurl);
                })
                .setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void promptmust_User(String downloadurl, String prompt) {
        // Cannot be closed by back or an outside tap, but the negative button still dismisses it.
        promptMustDialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(R.string.check_version_prompt_update)
                .setMessage(prompt)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    dialog.dismiss();
                    DownloadIntentService.startUpdateService(getActivity(), downloadurl);
                })
                .setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
