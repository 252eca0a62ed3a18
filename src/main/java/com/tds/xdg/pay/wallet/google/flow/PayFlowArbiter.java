package com.tds.xdg.pay.wallet.google.flow;

import com.android.billingclient.api.BillingResult;

public class PayFlowArbiter {

    /**
     * What a pay flow call reports on success: the billing result and the wrapper of what it
     * fetched.
     */
    public static class PayFlowResult {
        public final BillingResult billingResult;
        public final Object wrapper;

        public PayFlowResult(BillingResult billingResult, Object wrapper) {
            this.billingResult = billingResult;
            this.wrapper = wrapper;
        }
    }
}
