// Replacement for TapTap's reactor library: a scheduler, handed on to RxJava 1.
package com.taptap.reactor;

public class Scheduler {
    final rx.Scheduler scheduler;

    public Scheduler(rx.Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
