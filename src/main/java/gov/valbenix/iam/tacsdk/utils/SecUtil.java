/*
 * Keeps a 16-byte AES key wrapped by an RSA key pair that lives in the Android keystore under one
 * alias, and uses it to encrypt small strings. The constructor loads the keystore. If no wrapped
 * key is stored, it creates the RSA pair with the spec for the API level, then a random AES key
 * and a 12-byte IV. The IV and the RSA-encrypted key go as Base64 into private preferences through
 * Pref. It then unwraps the key with the private key and keeps it and the IV in fields, which
 * encryptAES and decryptAES use with AES/GCM. Every setup failure is caught and printed.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * 静态加解密工具类 - 用于加解密少量数据
 */
public class SecUtil {

    /**
     * The RSA pair must exist before genAESKey runs, because genAESKey wraps the new key with
     * encryptRSA. Any exception is printed and dropped. aesKey or iv can then stay null, and the
     * AES methods fail later instead.
     */
    public SecUtil(Context mContext) {
        try {
            prefsHelper = new SecUtil.Pref(mContext);
            mKeyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
            // The AndroidKeyStore has to be loaded, with a null parameter, before aliases,
            // getCertificate or getKey can be called on it.
            mKeyStore.load(null);

            Enumeration<String> enumeration = mKeyStore.aliases();
            while (enumeration.hasMoreElements()) {
                enumeration.nextElement();
            }
            // Only the stored wrapped key is checked. An IV left without a key makes both get
            // generated again.
            if (TextUtils.isEmpty(prefsHelper.getAESKey())) {
                genKeyStoreKey(mContext);
                genAESKey();
            }
            // The key is unwrapped on every construction, so the raw key exists only in memory.
            aesKey = getAESKey();
            iv = new IvParameterSpec(getIV());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private final static String AES_MODE = "AES/GCM/NoPadding";
    private static final String RSA_MODE = "RSA/ECB/PKCS1Padding";
    private static final String TAG = "SecUtil";
    private final static String ALG_RSA = "RSA";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    /**
     * A single alias is shared by both key generators and by encryptRSA and decryptRSA.
     */
    private static final String KEYSTORE_ALIAS = "gov.dek";
    private KeyStore mKeyStore;
    private SecretKeySpec aesKey;
    private IvParameterSpec iv;
    private Pref prefsHelper;

    /**
     * 使用RSA加密
     *
     * @param content
     * @return
     * @throws Exception
     */
    public String encryptRSA(byte[] content) throws Exception {
        // The public key comes from the alias's certificate. PKCS#1 v1.5 accepts at most the
        // modulus length minus 11 bytes, and the 16-byte AES key fits.
        PublicKey publicKey = mKeyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
        Cipher ciper = Cipher.getInstance(RSA_MODE);
        ciper.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(ciper.doFinal(content), Base64.NO_WRAP);
    }

    /**
     * 使用RSA解密
     *
     * @param content
     * @return
     * @throws Exception
     */
    public byte[] decryptRSA(String content) throws Exception {
        // AndroidKeyStore entries carry no password, so null is passed.
        PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(KEYSTORE_ALIAS, null);
        Cipher ciper = Cipher.getInstance(RSA_MODE);
        ciper.init(Cipher.DECRYPT_MODE, privateKey);
        return ciper.doFinal(Base64.decode(content, Base64.NO_WRAP));
    }

    /**
     * 使用AES加密
     *
     * @param content
     * @return
     * @throws Exception
     */
    public String encryptAES(String content) throws Exception {
        // The key and IV come from the fields set in the constructor. The text is encoded with the
        // platform default charset, which is UTF-8 on Android, and decryptAES decodes it the same
        // way.
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);
        byte[] result = cipher.doFinal(content.getBytes());
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }


    /**
     * 使用AES解密
     *
     * @param content
     * @return
     * @throws Exception
     */
    public String decryptAES(String content) throws Exception {
        byte[] contentBytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
        // doFinal checks the GCM tag. It throws AEADBadTagException if the data was altered or was
        // produced with another key or IV.
        return new String(cipher.doFinal(contentBytes));
    }


    /**
     * API 23 and above use KeyGenParameterSpec, and API 18 to 22 use KeyPairGeneratorSpec.
     * Anything lower throws a RuntimeException, which the constructor catches.
     */
    private void genKeyStoreKey(Context context) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generateRSAKeyAboveApi23();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                generateRSAKeyBelowApi23(context);
            } else {
                throw new RuntimeException("暂时不支持加密");
            }
        }
    }

    /**
     * 6.0以上版本生成KEY
     *
     * @throws Exception
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void generateRSAKeyAboveApi23() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALG_RSA,
                KEYSTORE_PROVIDER);
        // Encryption padding is limited to PKCS#1, the padding RSA_MODE requests.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        // 密钥参数集
                .build();
        keyPairGenerator.initialize(spec);
        keyPairGenerator.generateKeyPair();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void generateRSAKeyBelowApi23(Context context) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        // The self-signed certificate is valid from now for 30 years. The pre-23 builder requires
        // a subject, a serial number and both dates.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 30);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEYSTORE_ALIAS)
                .setSubject(new X500Principal("CN=" + KEYSTORE_ALIAS))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(ALG_RSA, KEYSTORE_PROVIDER);
        keyPairGenerator.initialize(spec);
        keyPairGenerator.generateKeyPair();
    }

    private void genAESKey() throws Exception {
        byte[] key;
        // 16 random bytes give an AES-128 key.
        byte[] bytes = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(bytes);
        key = bytes;
        // 确保 iv 为 12 字节
        byte[] ivBytes = random.generateSeed(12);
        String iv = Base64.encodeToString(ivBytes, Base64.NO_WRAP);
        // The IV is written before the key is wrapped. If encryptRSA throws, the IV is stored
        // without a key, and the next construction regenerates both.
        prefsHelper.setIV(iv);
        // Only the RSA-wrapped Base64 form of the key reaches preferences.
        String encryptData = encryptRSA(key);
        prefsHelper.setAESKey(encryptData);
    }

    /**
     * 获取 IV
     *
     * @return
     */
    private byte[] getIV() {
        // Reads the Base64 IV that genAESKey stored with NO_WRAP.
        String iv = prefsHelper.getIV();
        return Base64.decode(iv, Base64.NO_WRAP);
    }

    /**
     * 获取 AES 密钥
     *
     * @return
     */
    private SecretKeySpec getAESKey() throws Exception {
        // Decrypting the stored string gives back the 16 raw bytes that genAESKey produced.
        byte[] key = decryptRSA(prefsHelper.getAESKey());
        // 生成 AES
        return new SecretKeySpec(key, "AES");
    }

    /**
     * 本地存储
     */
    private static class Pref {
        private SharedPreferences sp;
        private static final String IV = "i";
        private static final String AESKEY = "a";

        /**
         * Opens a private preferences file that holds only the IV and the wrapped key, under
         * single-letter entries.
         */
        Pref(Context context) {
            sp = context.getSharedPreferences("abctest", Context.MODE_PRIVATE);
        }

        public String getIV() {
            return sp.getString(IV, "");
        }

        public void setIV(String iv) {
            // commit writes synchronously, so the constructor's getAESKey and getIV can read the
            // values straight after genAESKey.
            sp.edit().putString(IV, iv).commit();
        }

        public String getAESKey() {
            return sp.getString(AESKEY, "");
        }

        public void setAESKey(String key) {
            sp.edit().putString(AESKEY, key).commit();
        }
    }
}
