/*
 * Stand-in for the electronic social-security card module (route RouterConstant.EsscServiceImpl, a device SDK
 * that is not served): a plain stand-in whose card page is ModulePageStubActivity.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.IEsscService;

@Route(path = RouterConstant.EsscServiceImpl)
public class EsscServiceStub implements IEsscService {
    private Context context;

    @Override
    public void init(Context context) {
    }

    @Override
    public void esscInit(Context context) {
        this.context = context;
    }

    @Override
    public void openEssc(Activity activity) {
        ModulePageStubActivity.open(activity, "essc", null);
    }

    @Override
    public boolean isHasEsscSdk() {
        return context != null;
    }
}
