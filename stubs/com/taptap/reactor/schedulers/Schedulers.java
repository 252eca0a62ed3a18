// Replacement for TapTap's reactor library: schedulers made from an executor, handed on to
// RxJava 1.
package com.taptap.reactor.schedulers;

import com.taptap.reactor.Scheduler;

import java.util.concurrent.Executor;

public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler from(Executor executor) {
        return new Scheduler(rx.schedulers.Schedulers.from(executor));
    }
}
