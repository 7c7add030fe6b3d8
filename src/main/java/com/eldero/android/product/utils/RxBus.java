/*
 * Keeps one serialized PublishSubject for the process. post wraps a tag and content in a Msg and
 * pushes it, and toObservable returns a stream filtered to one tag. A subscriber sees only
 * messages posted after it subscribes.
 */
package com.eldero.android.product.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: an event is a tag with any content; subscribers of a tag get it on the main
 * thread.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * toSerialized lets post be called from several threads at once while the subject still
     * delivers one message at a time.
     */
    private final Subject<Msg> bus = PublishSubject.<Msg>create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstace() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(String tag, Object content) {
        bus.onNext(new Msg(tag, content));
    }

    public Observable<Msg> toObservable(String tag) {
        return bus.filter(msg -> msg.tag.equals(tag)).observeOn(AndroidSchedulers.mainThread());
    }

    public static class Msg {
        public final String tag;
        public final Object content;

        public Msg(String tag, Object content) {
            this.tag = tag;
            this.content = content;
        }
    }
}
