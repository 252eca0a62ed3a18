package com.tds.xdg.pay.wallet.google.flow;

import com.taptap.reactor.Scheduler;
import com.taptap.reactor.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * Base of the pay flow calls. Their results are handled one at a time, on a single thread that
 * all calls share.
 */
public abstract class PayFlowBaseCall<T> {
    protected static final Scheduler realCallsingleThreadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
}
