package gov.valbenix.iam.module_govlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.module_govlogin.api.GovService;
import gov.valbenix.iam.module_govlogin.ui.LoginActivity;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.ILoginService;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.Token;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import io.reactivex.functions.Consumer;

/**
 * The staff login module's ILoginService, found by TacSdk.init at "/gov_login/GOVLoginServiceImpl".
 * Status listeners live in tacsdk.Manager, which module_govlogin.Manager notifies on login.
 */
@Route(path = RouterConstant.GOV_LOGIN_GROUP + "GOVLoginServiceImpl")
public class GOVLoginServiceImpl implements ILoginService {

    @Override
    public void init(Context context) {
    }

    private GovService govService() {
        return RxUtil.getRetrofit().create(GovService.class);
    }

    @Override
    public void openLoginActivity(Context context) {
        LoginActivity.startLogin(context);
    }

    @Override
    public Intent getLoginIntent(Context context, UserType type) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public boolean isLogin() {
        return SpUtil.getIsLogin();
    }

    /**
     * The server is told with the stored token, then the local session is cleared at once, so a
     * failed or offline staff/logout still logs out here.
     */
    @Override
    public void logout() {
        Token token = SpUtil.getLoginToken();
        if (token != null) {
            govService().logout(token.getTokenSNO()).compose(RxUtil.<Void>netTransformer())
                    .subscribe(new Consumer<Msg<Void>>() {
                        @Override
                        public void accept(Msg<Void> msg) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
        gov.valbenix.iam.tacsdk.Manager.getInst().onLogout();
    }

    @Override
    public void addOnStatusChangedListener(TacSdk.OnStatusChangedListener onStatusChangedListener) {
        gov.valbenix.iam.tacsdk.Manager.getInst().addOnStatusChangedListener(onStatusChangedListener);
    }

    @Override
    public void removeOnStatusChangedListener(TacSdk.OnStatusChangedListener onStatusChangedListener) {
        gov.valbenix.iam.tacsdk.Manager.getInst().removeOnStatusChangedListener(onStatusChangedListener);
    }

    /**
     * The type of the current login as the logins store it: staff (module_govlogin.Manager), or a
     * natural person or corporation signed in on the SDK's own screens.
     */
    @Override
    public UserType getLoginUserType() {
        return SpUtil.getLastLoginType();
    }

    @Override
    public void getUserInfo(Activity activity, MsgObserver<GovUser> govUserMsgObserver) {
        govService().getUserInfo(TacSdk.getCurrentTokenSNO())
                .compose(RxUtil.<GovUser>netTransformer(activity))
                .subscribe(govUserMsgObserver);
    }
}
