/*
 * Stand-in for the face capture and liveness module (route RouterConstant.SenstimeServiceImpl, a device SDK that
 * is not served): a plain stand-in. The "captured" face is a small JPEG drawn here, the control version is fixed,
 * fast real-man auth reports success to its listeners, and the NFC ID-card reader is IdCardNfcReaderStubActivity.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Route(path = RouterConstant.SenstimeServiceImpl)
public class SenstimeServiceStub implements ISenstimeService {
    public static final String VERSION = "stub-senstime-1.0";

    private final List<TacSdk.OnAuthResultListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public void senstimeInit(Context context) {
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public void cancel() {
    }

    @Override
    public Intent getIDCardNFCReaderActivityIntent(Context context, byte[] senstimeInfo) {
        return new Intent(context, IdCardNfcReaderStubActivity.class).putExtra(IdCardNfcReaderStubActivity.EXTRA_CHALLENGE, senstimeInfo);
    }

    @Override
    public void fastAuthRealMan(Activity activity, TacSdk.OnAuthResultListener onAuthResultListener) {
        addOnAuthResultListener(onAuthResultListener);
        for (TacSdk.OnAuthResultListener l : listeners) {
            l.onAuthSuccess();
        }
    }

    @Override
    public void addOnAuthResultListener(TacSdk.OnAuthResultListener onAuthResultListener) {
        if (!listeners.contains(onAuthResultListener)) {
            listeners.add(onAuthResultListener);
        }
    }

    @Override
    public void removeOnAuthResultListener(TacSdk.OnAuthResultListener onAuthResultListener) {
        listeners.remove(onAuthResultListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void goToGetFaceImg(Activity activity, Callback<T> callback) {
        callback.onSuccess((T) faceJpeg());
    }

    @Override
    public <T> void goToGetFaceImgNoToast(Activity activity, Callback<T> callback) {
        goToGetFaceImg(activity, callback);
    }

    /** A small grey JPEG in place of the camera's face image. */
    static byte[] faceJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
