/*
 * Stand-in for the immigration (nia) module's certificate list screen (route RouterConstant.NIACertificateListActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.NIACertificateListActivity)
public class NIACertificateListActivity extends ModulePageStubActivity {
}
