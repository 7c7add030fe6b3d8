/*
 * Stand-in for the immigration (nia) module's exit and entry records screen (route RouterConstant.NIASearchRecordActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.NIASearchRecordActivity)
public class NIASearchRecordActivity extends ModulePageStubActivity {
}
