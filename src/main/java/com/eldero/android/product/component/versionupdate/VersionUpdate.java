/*
 * Gives an activity or fragment one headless VersionUpdateFragment to run version checks through.
 * Each constructor captures the host's fragment manager in a Lazy whose first get() finds the
 * fragment by TAG or adds one, so wrappers on the same host share it.
 */
package com.eldero.android.product.component.versionupdate;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class VersionUpdate {
    /**
     * Used both to add and to find the fragment, so a fragment added under another tag would not
     * be found and a second one would be added.
     */
    static final String TAG = VersionUpdate.class.getSimpleName();

    @VisibleForTesting
    Lazy<VersionUpdateFragment> mVersionUpdateFragment;

    public VersionUpdate(@NonNull FragmentActivity activity) {
        mVersionUpdateFragment = getLazySingleton(activity.getSupportFragmentManager());
    }

    public VersionUpdate(@NonNull Fragment fragment){
        mVersionUpdateFragment = getLazySingleton(fragment.getChildFragmentManager());
    }

    @NonNull
    private Lazy<VersionUpdateFragment> getLazySingleton(@NonNull final FragmentManager fragmentManager) {
        return new Lazy<VersionUpdateFragment>() {
            private VersionUpdateFragment versionUpdateFragment;

            @Override
            public synchronized VersionUpdateFragment get() {
                if (versionUpdateFragment == null) {
                    versionUpdateFragment = getVersionUpdateFragment(fragmentManager);
                }
                return versionUpdateFragment;
            }
        };
    }

    private VersionUpdateFragment getVersionUpdateFragment(@NonNull FragmentManager fragmentManager) {
        VersionUpdateFragment versionUpdateFragment = findVersionUpdateFragment(fragmentManager);
        boolean isNewInstance = versionUpdateFragment == null;
        if (isNewInstance) {
            versionUpdateFragment = new VersionUpdateFragment();
            fragmentManager
                    .beginTransaction()
                    .add(versionUpdateFragment, TAG)
                    .commitNowAllowingStateLoss();
        }
        return versionUpdateFragment;
    }

    private VersionUpdateFragment findVersionUpdateFragment(@NonNull FragmentManager fragmentManager) {
        return (VersionUpdateFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public void request() {
        mVersionUpdateFragment.get().requestVersionUpdate();
    }

    /** Checks on behalf of the screen from, e.g. "about", which is also told when the app is the newest. */
    public void request(String from) {
        // The value stays on the shared fragment, so later plain request() calls keep it too.
        mVersionUpdateFragment.get().setFrom(from);
        request();
    }

    @FunctionalInterface
    public interface Lazy<V> {
        V get();
    }
}
