/*
 * Stand-in for the housing-fund module's loan accounts screen (route RouterConstant.LoanAccountsActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.LoanAccountsActivity)
public class LoanAccountsActivity extends ModulePageStubActivity {
}
