package gov.valbenix.iam.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Ends the upstream when the lifecycle emits the given event; without one, at the event that
 * closes the latest one seen (create - destroy, start - stop, resume - pause).
 */
public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    private final Observable<ActivityEvent> lifecycle;
    private final ActivityEvent event;

    public LifecycleTransformer(Observable<ActivityEvent> lifecycle, ActivityEvent event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    public LifecycleTransformer(Observable<ActivityEvent> lifecycle) {
        this(lifecycle, null);
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        if (event != null) {
            return upstream.takeUntil(lifecycle.filter(e -> e == event));
        }
        // The closing event is taken from the latest event at subscription time.
        return upstream.takeUntil(lifecycle.take(1)
                .map(LifecycleTransformer::closing)
                .flatMap(end -> lifecycle.skip(1).filter(e -> e == end)));
    }

    private static ActivityEvent closing(ActivityEvent e) {
        switch (e) {
            case onStart:
                return ActivityEvent.onStop;
            case onResume:
                return ActivityEvent.onPause;
            default:
                return ActivityEvent.onDestory;
        }
    }
}
