/*
 * Stand-in for the SIM key module (route RouterConstant.ISimKeyServiceImpl, a SIM-card device SDK that is not
 * served): a plain stand-in whose OTP and signing pages are ModulePageStubActivity (the qrid to sign as detail).
 */
package stubs.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.ISimKeyService;

@Route(path = RouterConstant.ISimKeyServiceImpl)
public class SimKeyServiceStub implements ISimKeyService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void initSimKeySdk(Application application) {
    }

    @Override
    public void goToOtpPage(Activity activity) {
        ModulePageStubActivity.open(activity, "simkey_otp", null);
    }

    @Override
    public void sign(Activity activity, String qrid) {
        ModulePageStubActivity.open(activity, "simkey_sign", qrid);
    }
}
