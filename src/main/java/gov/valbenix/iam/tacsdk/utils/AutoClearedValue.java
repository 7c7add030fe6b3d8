/*
 * Fragment-scoped holder that is cleared through a FragmentManager lifecycle callback.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Holds a value for as long as the fragment's view lives; it is dropped when that view is
 * destroyed.
 */
public class AutoClearedValue<T> {
    private T value;

    public AutoClearedValue(final Fragment fragment, T value) {
        this.value = value;
        // Without a manager, no callback is registered and the value is kept as long as this
        // object lives.
        final FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewDestroyed(@NonNull FragmentManager f, @NonNull Fragment fr) {
                    // The callback hears about every fragment in this manager, so only this
                    // fragment's view clears the value.
                    if (fr == fragment) {
                        AutoClearedValue.this.value = null;
                        // Unregistering stops further callbacks and drops the callback's reference
                        // to the fragment.
                        fm.unregisterFragmentLifecycleCallbacks(this);
                    }
                }
            }, false);
        }
    }

    public T get() {
        return value;
    }
}
