/*
 * ARouter provider contract for FIDO password-free authentication. initUrl takes a server address
 * and init an activity. The isSupport checks report which authenticators the device offers, and
 * getFidoType maps one of four names to the type string that the registration calls take.
 * authenticate gives a logged-in natural user wrapped in a Msg, and onActivityResult hands an
 * activity result to the module.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;

import io.reactivex.Observable;

/**
 * FIDO 免密认证模块（ARouter provider）。
 */
public interface IFidoService extends IProvider {

    void initUrl(String url);

    void init(Activity activity);

    boolean isSupport();

    boolean isSupportFingerprint();

    boolean isSupportGesture();

    boolean isSupportFace();

    boolean isSupportVoice();

    /**
     * @param name FINGER, GESTURE, FACE_LOCAL 或 VOICE_REMOTE
     */
    String getFidoType(String name);

    Observable<Msg<Boolean>> isUserRegister(Activity activity, String userId, String fidoType);

    void register(Activity activity, String userId, String fidoType, Callback<Object> callback);

    void unRegister(Activity activity, String userId, String fidoType, Callback<Object> callback);

    /**
     * specAuthenticator selects the authenticator, and the result's LoginUser carries both the
     * NaturalUser and its token.
     */
    Observable<Msg<LoginUser<NaturalUser>>> authenticate(Activity activity, String account, String specAuthenticator);

    void onActivityResult(int resultCode, Intent data);
}
