/*
 * Receives the outcome of a pay flow call: its result, or a failure code and message.
 */
package com.tds.xdg.pay.wallet.google.flow;

public interface PayFlowCallback<T> {
    void onSuccess(PayFlowArbiter.PayFlowResult result);

    void onFail(int code, String message);
}
