/*
 * Keeps one Manager per activity or fragment in a weak map. Each Manager holds a BehaviorSubject
 * of lifecycle events and hands out LifecycleTransformers built on it. Plain activities get their
 * events from the application callbacks, and LifecycleOwners get theirs from an observer added on
 * first lookup. emit skips LifecycleOwners, so no event arrives twice. Events a plain activity
 * passes before injectRxLifecycle runs are not seen.
 */
package gov.valbenix.iam.rx;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Binds Rx streams to the lifecycle of an activity or a support fragment. Activities are followed
 * through ActivityLifecycleCallbacks registered by injectRxLifecycle; lifecycle owners (support
 * fragments, AppCompat activities) through their Lifecycle.
 */
public final class RxLifecycle {

    /**
     * Weak keys let a Manager go once its activity or fragment is collected. Every access locks
     * the map because WeakHashMap is not thread-safe.
     */
    private static final Map<Object, Manager> MANAGERS = new WeakHashMap<>();

    private RxLifecycle() {
    }

    public static void injectRxLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                emit(activity, ActivityEvent.onCreate);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                emit(activity, ActivityEvent.onStart);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                emit(activity, ActivityEvent.onResume);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                emit(activity, ActivityEvent.onPause);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                emit(activity, ActivityEvent.onStop);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // onDestory is sent before the entry is removed, so bound streams end first. A
                // later with() on the same activity creates a fresh, empty Manager.
                emit(activity, ActivityEvent.onDestory);
                synchronized (MANAGERS) {
                    MANAGERS.remove(activity);
                }
            }
        });
    }

    public static LifecycleManager with(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            return withOwner((LifecycleOwner) activity);
        }
        return manager(activity);
    }

    public static LifecycleManager with(Fragment fragment) {
        return withOwner(fragment);
    }

    private static LifecycleManager withOwner(LifecycleOwner owner) {
        synchronized (MANAGERS) {
            Manager m = MANAGERS.get(owner);
            if (m == null) {
                final Manager created = new Manager();
                m = created;
                MANAGERS.put(owner, m);
                // Added only when the Manager is created, so each owner gets one observer.
                // addObserver replays the states already reached, so a fragment looked up after
                // onResume still gets onCreate, onStart and onResume.
                owner.getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
                    ActivityEvent e = toActivityEvent(event);
                    if (e != null) {
                        // Uses created because m is reassigned and so cannot be captured by the
                        // lambda.
                        created.subject.onNext(e);
                    }
                });
            }
            return m;
        }
    }

    private static Manager manager(Object key) {
        synchronized (MANAGERS) {
            Manager m = MANAGERS.get(key);
            if (m == null) {
                m = new Manager();
                MANAGERS.put(key, m);
            }
            return m;
        }
    }

    private static void emit(Activity activity, ActivityEvent event) {
        if (!(activity instanceof LifecycleOwner)) {
            // Creates the Manager on the first event, so a plain activity has one from onCreate
            // on, before any with() call.
            manager(activity).subject.onNext(event);
        }
    }

    private static ActivityEvent toActivityEvent(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                return ActivityEvent.onCreate;
            case ON_START:
                return ActivityEvent.onStart;
            case ON_RESUME:
                return ActivityEvent.onResume;
            case ON_PAUSE:
                return ActivityEvent.onPause;
            case ON_STOP:
                return ActivityEvent.onStop;
            case ON_DESTROY:
                return ActivityEvent.onDestory;
            default:
                // ON_ANY has no counterpart and is dropped.
                return null;
        }
    }

    private static final class Manager implements LifecycleManager {
        /**
         * BehaviorSubject replays the latest event to each new subscriber, and
         * LifecycleTransformer's take(1) relies on this to learn the current state. For example,
         * after onResume, bindToLifecycle ends the stream at the next onPause.
         */
        private final BehaviorSubject<ActivityEvent> subject = BehaviorSubject.create();

        @Override
        public Observable<ActivityEvent> getLife() {
            return subject;
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return new LifecycleTransformer<>(subject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return new LifecycleTransformer<>(subject);
        }

        @Override
        public <T> LifecycleTransformer<T> bindOnDestroy() {
            return bindUntilEvent(ActivityEvent.onDestory);
        }
    }
}
