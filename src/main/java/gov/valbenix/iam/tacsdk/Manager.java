/*
 * Keeps the SDK's login state and tells registered status listeners when it changes. Each login
 * handler writes the session through SpUtil: flag, time, user type, mode, last login name, user
 * and token. It then adds the user to the stored list for that type and calls changeStatus;
 * onLogout clears the flag and token and calls changeStatus too. Listener callbacks are posted to
 * the Android main thread and loop over a copy of the listener set, so a listener may register or
 * unregister from inside a callback. Every caller reaches the one shared instance through getInst.
 */
package gov.valbenix.iam.tacsdk;

import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;

public final class Manager {
    /**
     * Created once when the class loads; getInst always returns this same object.
     */
    private static Manager INST = new Manager();
    /**
     * Guarded by this object's lock. Being a HashSet, adding the same listener twice keeps one
     * entry, and the order of notification is unspecified.
     */
    private Set<TacSdk.OnStatusChangedListener> changedListenerList = new HashSet<TacSdk.OnStatusChangedListener>();

    public static Manager getInst() {
        return INST;
    }

    public synchronized void addOnStatusChangedListener(final TacSdk.OnStatusChangedListener l) {
        changedListenerList.add(l);
    }

    public synchronized void removeOnStatusChangedListener(final TacSdk.OnStatusChangedListener l) {
        changedListenerList.remove(l);
    }

    /**
     * Copies under the lock so the delivery loops run without holding it. A listener that adds or
     * removes itself during a loop cannot disturb the iteration.
     */
    private synchronized Set<TacSdk.OnStatusChangedListener> snapshotListeners() {
        return new HashSet<TacSdk.OnStatusChangedListener>(changedListenerList);
    }

    public synchronized void changeStatus(final boolean login) {
        // subscribeOn with the main-thread scheduler makes the single emission, and so every
        // listener callback, run later on the Android main thread. The synchronized modifier
        // covers only the scheduling, not the delivery.
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The snapshot is taken at delivery time, so a listener removed between
                        // this call and delivery is not notified. The login flag is captured from
                        // the enclosing call.
                        for (final TacSdk.OnStatusChangedListener l : snapshotListeners()) {
                            if (login) {
                                l.onLogin();
                            } else {
                                l.onLogout();
                            }
                        }
                    }
                });
    }

    public void onUserInfoUpdate() {
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Uses the same snapshot-at-delivery pattern as changeStatus, but this
                        // method is not synchronized.
                        for (final TacSdk.OnStatusChangedListener l : snapshotListeners()) {
                            l.onUserInfoUpdate();
                        }
                    }
                });
    }

    public void onNaturalLogin(final LoginMode loginMode, final LoginUser<NaturalUser> lu, final String loginName) {
        // Decrypts the user before anything is stored, so the stored user, the natural-user list
        // and later readers all see the decrypted form. The corporate path has no such step.
        lu.setUser(lu.getUser().decrypte());
        SpUtil.setIsLogin(true);
        SpUtil.setLastLoginTime(System.currentTimeMillis());
        SpUtil.setLastLoginType(UserType.NATURE);
        SpUtil.setLoginMode(loginMode);
        SpUtil.setLastLoginNatural(loginName);
        SpUtil.setLoginNature(lu.getUser());
        SpUtil.setLoginToken(lu.getToken());
        addLoginedNatural(lu.getUser());
        changeStatus(true);
    }

    private void addLoginedNatural(final NaturalUser user) {
        // Adding a user equal to one already in the set leaves the old entry in place, unlike
        // updateNatural.
        Set<NaturalUser> list = SpUtil.getNaturalList();
        list.add(user);
        SpUtil.setNaturalList(list);
    }

    public void updateNatural(final NaturalUser user) {
        Set<NaturalUser> list = SpUtil.getNaturalList();
        // The removal is needed because Set.add leaves an existing equal element untouched.
        // Without it, an older copy with outdated fields would stay stored in place of the new
        // one.
        if (list.contains(user)) {
            list.remove(user);
        }
        list.add(user);
        SpUtil.setNaturalList(list);
    }

    private void addLoginedCorp(final CorpUser user) {
        Set<CorpUser> list = SpUtil.getCorpList();
        list.add(user);
        SpUtil.setCorpList(list);
    }

    public void onCorpLogin(final LoginMode loginMode, final LoginUser<CorpUser> lu, final String loginName) {
        SpUtil.setIsLogin(true);
        SpUtil.setLastLoginTime(System.currentTimeMillis());
        SpUtil.setLastLoginType(UserType.CORPORATION);
        // Corporate logins store their mode through setCorpLoginMode, separately from the
        // natural-user setLoginMode.
        SpUtil.setCorpLoginMode(loginMode);
        SpUtil.setLastLoginCorp(loginName);
        SpUtil.setLoginCorporation(lu.getUser());
        SpUtil.setLoginToken(lu.getToken());
        addLoginedCorp(lu.getUser());
        changeStatus(true);
    }

    public void onLogout() {
        // Only the flag and token are cleared; the stored user, last login type and user lists
        // stay in SpUtil.
        SpUtil.setIsLogin(false);
        SpUtil.setLoginToken(null);
        changeStatus(false);
    }
}
