// Stand-in for devliving.online.securedpreferencestore.SecuredPreferenceStore (not served). The real store encrypts
// with keys kept in AndroidKeyStore, which the host (Robolectric) lacks; this one hands every call on to the platform's
// plain SharedPreferences file named by the store name, without encryption.
package devliving.online.securedpreferencestore;

import android.content.Context;
import android.content.SharedPreferences;

public class SecuredPreferenceStore {
    private static SecuredPreferenceStore sInstance;

    private final SharedPreferences mPrefs;
    private final DefaultRecoveryHandler mRecoveryHandler;

    private SecuredPreferenceStore(Context context, String storeName, DefaultRecoveryHandler recoveryHandler) {
        mPrefs = context.getApplicationContext().getSharedPreferences(storeName, Context.MODE_PRIVATE);
        mRecoveryHandler = recoveryHandler;
    }

    /**
     * Opens the shared store once; later calls keep the first store. keyPrefix and seed name and seed the real
     * store's encryption keys and are not used here.
     */
    public static synchronized void init(Context context, String storeName, String keyPrefix, byte[] seed,
                                         DefaultRecoveryHandler recoveryHandler) {
        if (sInstance == null) {
            sInstance = new SecuredPreferenceStore(context, storeName, recoveryHandler);
        }
    }

    /**
     * Null until init has run.
     */
    public static synchronized SecuredPreferenceStore getSharedInstance() {
        return sInstance;
    }

    public SharedPreferences.Editor edit() {
        return mPrefs.edit();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }
}
