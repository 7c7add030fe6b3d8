/*
 * Stand-in for the electronic business-licence (ebl) module's web page screen (route RouterConstant.EblWebViewActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.EblWebViewActivity)
public class EblWebViewActivity extends ModulePageStubActivity {
}
