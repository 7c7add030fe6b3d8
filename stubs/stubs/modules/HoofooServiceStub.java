/*
 * Stand-in for the key-splitting ("hoofoo") module (route RouterConstant.IHoofooServiceImpl, a device key SDK
 * that is not served): a plain stand-in. Binding a cert key with a ticket makes an EC key pair in memory for it;
 * sign signs with that key (SHA256withECDSA); unbinding drops it.
 */
package stubs.modules;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.IHoofooService;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Route(path = RouterConstant.IHoofooServiceImpl)
public class HoofooServiceStub implements IHoofooService {
    private final Map<String, KeyPair> keys = new ConcurrentHashMap<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public void initSdk(Context context) {
    }

    @Override
    public boolean isHasHoofoo() {
        return true;
    }

    @Override
    public boolean isPrepared(String certKey) {
        return certKey != null && keys.containsKey(certKey);
    }

    @Override
    public byte[] generateMeta(String certKey, String deviceId) {
        return (certKey + "|" + deviceId + "|" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] sign(String certKey, byte[] data) {
        KeyPair pair = keys.get(certKey);
        if (pair == null) {
            throw new IllegalStateException("未绑定: " + certKey);
        }
        try {
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initSign(pair.getPrivate());
            s.update(data);
            return s.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void bindUser(String certKey, String ticket) throws Exception {
        if (TextUtils.isEmpty(certKey) || TextUtils.isEmpty(ticket)) {
            throw new IllegalArgumentException("certKey 或 ticket 为空");
        }
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(256);
        keys.put(certKey, g.generateKeyPair());
    }

    @Override
    public void unbindUser(String certKey, String ticket) throws Exception {
        if (TextUtils.isEmpty(ticket)) {
            throw new IllegalArgumentException("ticket 为空");
        }
        keys.remove(certKey);
    }
}
