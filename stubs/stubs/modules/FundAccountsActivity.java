/*
 * Stand-in for the housing-fund module's deposit accounts screen (route RouterConstant.FundAccountsActivity; the module is not served): a plain stand-in page.
 */
package stubs.modules;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;

@Route(path = RouterConstant.FundAccountsActivity)
public class FundAccountsActivity extends ModulePageStubActivity {
}
