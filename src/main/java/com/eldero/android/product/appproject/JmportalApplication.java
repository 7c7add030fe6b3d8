/*
 * Configures the app once at process start. It sets the default font, log tag, HTTP base URL,
 * database, JS SDK, push registration, preference schema check, identity SDK and crash guard, in
 * that order. Each base URL comes from a system property, with a built-in default. Push
 * registration runs only when the stored push setting is on, and a successful registration stores
 * the returned token in TOKEN. Exceptions passed to this class as IExceptionHandler show a short
 * under-maintenance toast.
 */
package com.eldero.android.product.appproject;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.android.tony.defenselib.DefenseCrash;
import com.android.tony.defenselib.handler.IExceptionHandler;
import com.eldero.android.complat.base.BaseApplication;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.jssdklib.ElderoJSSDK;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.DbUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import gov.valbenix.iam.tacsdk.TacSdk;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class JmportalApplication extends BaseApplication implements IExceptionHandler {

    /**
     * Stays empty until registerPush succeeds; afterwards holds data.toString() from the success
     * callback.
     */
    public static String TOKEN = "";

    @Override
    public void onCreate() {
        super.onCreate();
        //替换默认字体
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/fzltzh.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        new JLog.Builder()
                .setGlobalTag("fhj");
        HttpUtils.getInstance().setBaseUrl(System.getProperty("portal.base.url", "https://app.portal.example/portal_server/"));
        // The database is initialised here, before getDBVersion is read further down.
        DbUtils.getInstance().init(this);
        ElderoJSSDK.initJSSDK(getApplicationContext(), System.getProperty("jssdk.base.url", "http://www.jssdk.example/open/"));
        //请求推送TOKEN
        if (SPUtils.init().getBoolean("issetting_pushopen", true)) {
            // The default here is true, so a fresh install registers; onSuccess then writes true,
            // which SettingActivity, reading with default false, shows as on.
            XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    JLog.v("===onSuccess===" + data.toString());
                    TOKEN = data.toString();
                    SPUtils.init().put("issetting_pushopen",true);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    JLog.v("===onFail===" + msg);
                }
            });
        }

        //在上次存库版本和当前版本不一致的情况下清空数据
        int schemaVersion = SPUtils.init().getInt("schemaVersion", 1);
        // A missing value counts as 1; e.g. stored 1 and database version 2 clears every
        // preference, including issetting_pushopen and font_pos, then stores 2.
        if (DbUtils.getInstance().getDBVersion() != schemaVersion) {
            SPUtils.init().clear();
            SPUtils.init().putInt("schemaVersion", DbUtils.getInstance().getDBVersion());
        }
        TacSdk.init(this, System.getProperty("iam.base.url", "http://203.0.113.10:8050/"));
        // The crash guard is initialised first, then given this object as the receiver of its
        // IExceptionHandler callbacks.
        DefenseCrash.initialize();
        DefenseCrash.install(this);
    }

    @Override
    public void onEnterSafeMode() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(base);
    }

    @Override
    public void onMayBeBlackScreen(Throwable e) {

    }

    @Override
    public void onCaughtException(Thread thread, Throwable e, boolean willExit) {
        // Shown for every caught exception, whatever willExit says.
        Toast toast = Toast.makeText(this, "此功能正在维护中", Toast.LENGTH_SHORT);
        toast.show();
    }

}
