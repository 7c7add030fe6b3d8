/*
 * ARouter provider contract for the CTID network identity module. From an activity, callers
 * download, show and open the credential. They can also read the locally stored one as text and
 * delete it, getting a boolean result.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import gov.valbenix.iam.tacsdk.rpc.msg.Callback;

/**
 * CTID 网证模块（ARouter provider）。
 */
public interface ICtidService extends IProvider {

    void downloadCtidByToken(Activity activity, Callback<Object> callback);

    void showCtid(Activity activity);

    /**
     * @param callback 可为 null
     */
    void openCtid(Activity activity, Callback<Integer> callback);

    String getLocalCtid();

    boolean deleteCurrentUsersCtid();

    boolean deleteLocalCtid();
}
