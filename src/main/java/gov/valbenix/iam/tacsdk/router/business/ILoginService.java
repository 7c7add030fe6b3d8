/*
 * Contract for the login module provider, obtained as an ARouter IProvider: callers open or obtain
 * the login screen, query and clear the session, subscribe to session changes, and fetch user
 * details. Several methods have default bodies that return null or do nothing, so an
 * implementation that skips them leaves callers with a null Intent or with no callback at all.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;

public interface ILoginService extends IProvider {

    void openLoginActivity(Context context);

    /**
     * Both getLoginIntent overloads return null unless overridden, so callers must check the
     * result before starting an activity with it.
     */
    default Intent getLoginIntent(Context context) {
        return null;
    };

    /**
     * 提供了打开登录页面Intent，可以实现不用SDK启动页面的场景
     * 如果有传入user type，将会在登录界面优先显示此type
     * @param context
     * @param type
     * @return
     */
    default Intent getLoginIntent(Context context, UserType type) {
        return null;
    };

    boolean isLogin();

    void logout();

    /**
     * 登录态发生变化时触发该监听
     * @param onStatusChangedListener
     */
    void addOnStatusChangedListener(TacSdk.OnStatusChangedListener onStatusChangedListener);

    /**
     * 移除监听
     * @param onStatusChangedListener
     */
    void removeOnStatusChangedListener(TacSdk.OnStatusChangedListener onStatusChangedListener);

    /**
     * 查看当前登录类型
     * @return
     */
    UserType getLoginUserType();

    /**
     * 获取己方用户信息，成功或失败通过Listener回调
     * @param activity
     * @param govUserMsgObserver 返回用户相关信息的Observer，*onError*，*onSuccess*和*onComplete*中都可以拿到*用户信息*
     */
    default void getUserInfo(Activity activity, MsgObserver<GovUser> govUserMsgObserver){}

    default void saveTokenToVisitsSdk(Activity activity,String token){}

}
