/*
 * Stand-in for the CTID (network identity certificate) module (route RouterConstant.CtidServiceImpl, a device SDK
 * with its own server, not served): a plain stand-in. Downloading makes a local CTID for the logged-in session
 * (needs a stored token), opening hands back 0, showing opens ModulePageStubActivity with it.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.ICtidService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;

import java.util.UUID;

@Route(path = RouterConstant.CtidServiceImpl)
public class CtidServiceStub implements ICtidService {
    private String localCtid = "";

    @Override
    public void init(Context context) {
    }

    @Override
    public void downloadCtidByToken(Activity activity, Callback<Object> callback) {
        if (TextUtils.isEmpty(TacSdk.getCurrentTokenSNO())) {
            callback.onFailed("尚未登录");
            return;
        }
        localCtid = "CTID-" + UUID.randomUUID();
        callback.onSuccess(localCtid);
    }

    @Override
    public void showCtid(Activity activity) {
        ModulePageStubActivity.open(activity, "ctid", localCtid);
    }

    @Override
    public void openCtid(Activity activity, Callback<Integer> callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    @Override
    public String getLocalCtid() {
        return localCtid;
    }

    @Override
    public boolean deleteCurrentUsersCtid() {
        return deleteLocalCtid();
    }

    @Override
    public boolean deleteLocalCtid() {
        boolean had = !localCtid.isEmpty();
        localCtid = "";
        return had;
    }
}
