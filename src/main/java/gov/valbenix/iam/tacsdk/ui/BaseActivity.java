/*
 * Base activity that turns off screen capture on creation, passes results for REQ_FIDO_GESTURE to
 * the IFidoService found through ARouter, and on stop shows a long toast when AntiHijackingUtil's
 * three checks all return false. Results for every other request code go to the default handling.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.router.business.IFidoService;
import gov.valbenix.iam.tacsdk.utils.AntiHijackingUtil;
import gov.valbenix.iam.tacsdk.utils.Utils;

/**
 * 所有Activity都需要继承自此类
 */
public class BaseActivity extends AppCompatActivity {

    public static final int REQ_FIDO_GESTURE = 0x100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置禁止截图
        Utils.disableScreenCapture(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for this code never reach super, and if ARouter finds no IFidoService the result
        // is dropped with no further handling.
        if (requestCode ==REQ_FIDO_GESTURE){
            IFidoService fidoService = ARouter.getInstance().navigation(IFidoService.class);
            if (fidoService != null) {
                fidoService.onActivityResult(resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 判断应用是否已经被覆盖
     */
    @Override
    protected void onStop() {
        super.onStop();

        // The warning appears only when checkActivity, isHome and isReflectScreen are all false;
        // any one of them being true keeps the toast from showing.
        boolean isCurrActivityOnTop = AntiHijackingUtil.checkActivity(this);
        boolean isCurrWndOnTop = AntiHijackingUtil.isHome(this);
        boolean isReflectScreen = AntiHijackingUtil.isReflectScreen(this);
        if (!isCurrActivityOnTop && !isCurrWndOnTop && !isReflectScreen) {
            // 已经被覆盖 不安全的
            Toast.makeText(getApplicationContext(), "应该已被覆盖，请确认环境是否安全", Toast.LENGTH_LONG).show();
        }

    }

}
