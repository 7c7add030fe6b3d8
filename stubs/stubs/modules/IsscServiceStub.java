/*
 * Stand-in for the issc module (route RouterConstant.IsscServiceImpl, not served): a plain stand-in whose page is
 * ModulePageStubActivity.
 */
package stubs.modules;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.IisscService;

@Route(path = RouterConstant.IsscServiceImpl)
public class IsscServiceStub implements IisscService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void openIsscPage(Context context) {
        ModulePageStubActivity.open(context, "issc", null);
    }
}
