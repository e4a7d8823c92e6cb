/*
 * A single instance holds a serialized PublishSubject, so post may be called from several threads.
 * Subscribers see only events posted after they subscribe, and ofType filters with isInstance, so
 * subclasses of the requested type are delivered too.
 */
package com.jaltatia.ipc.core.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: post(event) hands the event to every subscriber of
 * toObservable(event's class) that is subscribed at that moment.
 */
public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
