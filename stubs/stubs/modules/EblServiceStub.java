/*
 * Stand-in for the electronic business-licence module's signing service (EblService, looked up by type; the
 * module is not served): a plain stand-in whose signing page is ModulePageStubActivity. RouterConstant names no
 * path for it, so it sits in the module's group, tacsdk_ebl.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.EblService;

@Route(path = RouterConstant.EBL_GROUP + "EblServiceImpl")
public class EblServiceStub implements EblService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void eblSign(Activity activity) {
        ModulePageStubActivity.open(activity, "ebl_sign", null);
    }
}
