// Replacement for TapTap's reactor library: the subscriber an OnSubscribe emits to, handed on to
// RxJava 1.
package com.taptap.reactor;

public class Subscriber<T> {
    private final rx.Subscriber<? super T> subscriber;

    Subscriber(rx.Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    public void onNext(T t) {
        subscriber.onNext(t);
    }

    public void onCompleted() {
        subscriber.onCompleted();
    }
}
