// Stand-in for cn.sharesdk.framework.Platform (ShareSDK, not served): a plain stand-in for a social sign-in platform
// that reaches no server. authorize signs in an account of its own, a new user id with a name made from the platform
// name and that id, and answers onComplete later on the main thread; removeAccount signs it out again.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    private static final int ACTION_AUTHORIZING = 1;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private boolean mSsoDisabled;

    protected Platform(String name) {
        mName = name;
    }

    public boolean isAuthValid() {
        return mDb.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.set(null, null, null);
    }

    /**
     * Records whether single sign-on through the platform's own app is turned off; this stand-in has no such app.
     */
    public void SSOSetting(boolean disabled) {
        mSsoDisabled = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize() {
        String userId = UUID.randomUUID().toString().replace("-", "");
        mDb.set(userId, mName + "_" + userId.substring(0, 8), "");
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", mDb.getUserId());
        res.put("nickname", mDb.getUserName());
        final PlatformActionListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this, ACTION_AUTHORIZING, res));
        }
    }

    public PlatformDb getDb() {
        return mDb;
    }
}
