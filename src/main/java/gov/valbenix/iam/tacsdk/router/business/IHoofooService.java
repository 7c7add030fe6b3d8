/*
 * ARouter provider contract for the key-splitting module, with every operation keyed by certKey.
 * It builds device metadata, signs bytes, and binds or unbinds a user by ticket; both binding
 * calls can throw.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 密钥分割模块（ARouter provider）。
 */
public interface IHoofooService extends IProvider {

    void initSdk(Context context);

    boolean isHasHoofoo();

    boolean isPrepared(String certKey);

    byte[] generateMeta(String certKey, String deviceId);

    byte[] sign(String certKey, byte[] data);

    void bindUser(String certKey, String ticket) throws Exception;

    void unbindUser(String certKey, String ticket) throws Exception;
}
