package gov.valbenix.iam.module_govlogin;

import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

/**
 * Staff counterpart of tacsdk.Manager: stores the staff session and tells the SDK's status
 * listeners, which stay in tacsdk.Manager (GOVLoginServiceImpl registers them there).
 */
public final class Manager {
    private static Manager INST = new Manager();

    public static Manager getInst() {
        return INST;
    }

    public void onStaffLogin(final LoginMode loginMode, final LoginUser<GovUser> lu, final String loginName) {
        SpUtil.setIsLogin(true);
        SpUtil.setLastLoginTime(System.currentTimeMillis());
        SpUtil.setLastLoginType(UserType.GOVERNMENT);
        SpUtil.setLoginMode(loginMode);
        SpUtil.setLastLoginNatural(loginName);
        SpUtil.setLoginToken(lu.getToken());
        // Listeners are told only after all state is written.
        gov.valbenix.iam.tacsdk.Manager.getInst().changeStatus(true);
    }
}
