/*
 * A static event bus over two RxJava subjects. post reaches only current register subscribers,
 * filtered by class with ofType. postSticky goes to a separate replay subject, so the two channels
 * never see each other's events.
 */
package gov.valbenix.iam.tacsdk.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

/**
 * 事件通知
 */
public class RxBus {

    private static PublishSubject<Object> publishSubject = PublishSubject.create();//消息分发用这个
    /**
     * The replay subject is unbounded: every sticky event is kept and replayed to each later
     * subscriber.
     */
    private static ReplaySubject<Object> replaySubject = ReplaySubject.create();//离线消息用这个

    public static <T> Observable<T> register(Class<T> eventType) {
        return publishSubject.ofType(eventType);

    }

    public static <T> Observable<T> registerSticky(Class<T> eventType) {
        return replaySubject.ofType(eventType);

    }

    public static void post(Object msg) {
        publishSubject.onNext(msg);
    }

    public static void postSticky(Object msg) {
        replaySubject.onNext(msg);
    }
}
