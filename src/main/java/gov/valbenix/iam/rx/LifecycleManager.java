package gov.valbenix.iam.rx;

import io.reactivex.Observable;

/**
 * Gives access to an owner's lifecycle events and transformers that end a stream on one of them.
 */
public interface LifecycleManager {

    Observable<ActivityEvent> getLife();

    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> LifecycleTransformer<T> bindOnDestroy();
}
