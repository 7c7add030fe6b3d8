package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;

/**
 * An ARouter provider. Its route path is RouterConstant.SenstimeServiceImpl. RESULT_FACE and
 * RESULT_DNBASE64 are the keys named for the face-image results. Both goToGetFaceImg variants
 * default to empty bodies, so the callback is never invoked unless the implementation overrides
 * them. Every other method has no default and must be implemented.
 */
public interface ISenstimeService extends IProvider {
    /**
     * get face image byte[] JPG encode
     */
    String RESULT_FACE = "face_bitmap";

    /**
     * get dn
     */
    String RESULT_DNBASE64 = "dn_base64";

    /**
     * 初始化
     */
    void senstimeInit(Context context);

    /**
     * 获取版本号
     * @return
     */
    String getVersion();

    /**
     * 取消
     */
    void cancel();

    /**
     * 获取身份证识别上送信息的Intent
     * @param context
     * @param senstimeInfo
     * @return
     */
    Intent getIDCardNFCReaderActivityIntent(Context context, byte[] senstimeInfo);

    /**
     * 极速认证,成功后可通过listener回调获取token
     * @param activity
     * @param onAuthResultListener
     */
    void fastAuthRealMan(Activity activity, TacSdk.OnAuthResultListener onAuthResultListener);

    /**
     * 添加监听
     * @param onAuthResultListener
     */
    void addOnAuthResultListener(TacSdk.OnAuthResultListener onAuthResultListener);

    /**
     * 移除监听
     * @param onAuthResultListener
     */
    void removeOnAuthResultListener(TacSdk.OnAuthResultListener onAuthResultListener);

    /**
     * 获取人脸图片
     * @param activity
     * @see ISenstimeService#RESULT_DNBASE64
     * @see ISenstimeService#RESULT_FACE
     * @param callback
     * @param <T>
     */
    default <T> void  goToGetFaceImg(Activity activity, Callback<T> callback){}

    /**
     * 获取人脸图片
     * @param activity
     * @see ISenstimeService#RESULT_DNBASE64
     * @see ISenstimeService#RESULT_FACE
     * @param callback
     * @param <T>
     */
    default <T> void  goToGetFaceImgNoToast(Activity activity, Callback<T> callback){}

}
