/*
 * Stand-in for the immigration (nia) module's visa result screen (route RouterConstant.NiaVisaAllInfoActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.NiaVisaAllInfoActivity)
public class NiaVisaAllInfoActivity extends ModulePageStubActivity {
}
