/*
 * Stand-in for the immigration (nia) module's visa check screen (route RouterConstant.NiaVisaActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.NiaVisaActivity)
public class NiaVisaActivity extends ModulePageStubActivity {
}
