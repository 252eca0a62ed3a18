// Replacement for TapTap's reactor library, which no registry here serves: the members that the
// project calls, handed on to RxJava 1.
package com.taptap.reactor;

import com.taptap.reactor.functions.Action1;

/**
 * Wraps an RxJava 1 observable: each operator returns a new wrapper, and subscribe passes both
 * callbacks on to RxJava's subscribe.
 */
public class Observable<T> {

    public interface OnSubscribe<T> {
        void call(Subscriber<? super T> subscriber);
    }

    private final rx.Observable<T> observable;

    private Observable(rx.Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> Observable<T> create(final OnSubscribe<T> onSubscribe) {
        return new Observable<T>(rx.Observable.create(new rx.Observable.OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> subscriber) {
                onSubscribe.call(new Subscriber<T>(subscriber));
            }
        }));
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<T>(observable.subscribeOn(scheduler.scheduler));
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<T>(observable.observeOn(scheduler.scheduler));
    }

    public void subscribe(final Action1<? super T> onNext, final Action1<Throwable> onError) {
        observable.subscribe(new rx.functions.Action1<T>() {
            @Override
            public void call(T t) {
                onNext.call(t);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError.call(throwable);
            }
        });
    }
}
