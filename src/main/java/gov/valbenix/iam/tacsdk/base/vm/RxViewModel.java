/*
 * View model that mirrors its host's lifecycle into a BehaviorSubject so that Rx streams can be
 * tied to it. KBaseActivity adds the model as a lifecycle observer, so each annotated method runs
 * on its matching event and pushes the matching ActivityEvent. getLife exposes the subject itself.
 * The bind methods wrap the subject, with or without an end event, in a LifecycleTransformer.
 */
package gov.valbenix.iam.tacsdk.base.vm;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import gov.valbenix.iam.rx.ActivityEvent;
import gov.valbenix.iam.rx.LifecycleManager;
import gov.valbenix.iam.rx.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class RxViewModel extends BaseViewModel implements LifecycleManager {
    /**
     * Keeps the latest event and replays it at once to each new subscriber, so late streams still
     * see the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public RxViewModel(@NonNull Application application) {
        super(application);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        lifecycleSubject.onNext(ActivityEvent.onCreate);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        lifecycleSubject.onNext(ActivityEvent.onStart);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        lifecycleSubject.onNext(ActivityEvent.onResume);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        lifecycleSubject.onNext(ActivityEvent.onPause);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        lifecycleSubject.onNext(ActivityEvent.onStop);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destory() {
        lifecycleSubject.onNext(ActivityEvent.onDestory);
    }

    /**
     * The ON_ANY hook does nothing; each event is already pushed by its own method above.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void any() {

    }

    @Override
    public Observable<ActivityEvent> getLife() {
        return lifecycleSubject;
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // Passes both the subject and the chosen event to the transformer.
        return new LifecycleTransformer<>(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(lifecycleSubject);
    }

    @Override
    public <T> LifecycleTransformer<T> bindOnDestroy() {
        // Shorthand for bindUntilEvent with onDestory, the event pushed by destory on ON_DESTROY.
        return bindUntilEvent(ActivityEvent.onDestory);
    }
}
