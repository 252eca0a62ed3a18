package com.tds.xdg.pay.wallet.google.flow;

/**
 * One step of the pay flow. enqueue runs it and reports through the callback.
 */
public interface PayFlowCall<T> {
    void enqueue(PayFlowCallback<T> callback);

    PayFlowCall<T> clone();

    void cancel();
}
