/*
 * Stand-in for the FIDO password-less module (route RouterConstant.FidoServiceImpl, a device authenticator SDK
 * with its own FIDO server, neither served): a plain stand-in. Every authenticator type is "supported",
 * registrations are kept in memory per user id and type, and authenticate fails since no FIDO server stands here.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.IFidoService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;

import io.reactivex.Observable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = RouterConstant.FidoServiceImpl)
public class FidoServiceStub implements IFidoService {
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private String url;

    @Override
    public void init(Context context) {
    }

    @Override
    public void initUrl(String url) {
        this.url = url;
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isSupportFingerprint() {
        return true;
    }

    @Override
    public boolean isSupportGesture() {
        return true;
    }

    @Override
    public boolean isSupportFace() {
        return true;
    }

    @Override
    public boolean isSupportVoice() {
        return true;
    }

    @Override
    public String getFidoType(String name) {
        return name;
    }

    @Override
    public Observable<Msg<Boolean>> isUserRegister(Activity activity, String userId, String fidoType) {
        Msg<Boolean> msg = new Msg<>();
        msg.setCode("0");
        msg.setData(registered.contains(userId + "/" + fidoType));
        return Observable.just(msg);
    }

    @Override
    public void register(Activity activity, String userId, String fidoType, Callback<Object> callback) {
        registered.add(userId + "/" + fidoType);
        callback.onSuccess(fidoType);
    }

    @Override
    public void unRegister(Activity activity, String userId, String fidoType, Callback<Object> callback) {
        if (registered.remove(userId + "/" + fidoType)) {
            callback.onSuccess(fidoType);
        } else {
            callback.onFailed("未注册");
        }
    }

    @Override
    public Observable<Msg<LoginUser<NaturalUser>>> authenticate(Activity activity, String account, String specAuthenticator) {
        return Observable.error(new ApiException("FIDO 服务不可用: " + url));
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
    }
}
