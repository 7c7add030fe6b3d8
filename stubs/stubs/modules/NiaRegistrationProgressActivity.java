/*
 * Stand-in for the immigration (nia) module's progress search screen (route RouterConstant.NiaRegistrationProgressActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.NiaRegistrationProgressActivity)
public class NiaRegistrationProgressActivity extends ModulePageStubActivity {
}
