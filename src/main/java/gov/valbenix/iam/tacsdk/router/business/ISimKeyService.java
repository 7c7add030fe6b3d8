/*
 * ARouter provider contract for the SIM key module. It is initialised with the Application, then
 * opens its one-time-password page or signs a qrid.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * SIM 盾模块（ARouter provider）。
 */
public interface ISimKeyService extends IProvider {

    void initSimKeySdk(Application application);

    void goToOtpPage(Activity activity);

    /**
     * 对扫码得到的 qrid 签名。
     */
    void sign(Activity activity, String qrid);
}
