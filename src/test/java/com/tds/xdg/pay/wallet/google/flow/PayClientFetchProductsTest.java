/*
 * Checks PayClientFetchProducts with a BillingClient built from a product-details flag and a
 * catalogue. With the flag on, the call returns ProductDetails for the catalogue ids; with it off,
 * SkuDetails. Cancelling a call before its clone is enqueued makes the clone fail with
 * SERVICE_DISCONNECTED and a non-empty message.
 */
package com.tds.xdg.pay.wallet.google.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.tds.xdg.pay.wallet.entities.ProductDetailsWrapper;
import com.tds.xdg.pay.wallet.entities.SkuDetailsWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayClientFetchProductsTest {
    private static final List<String> CATALOGUE = List.of("gems_small", "gems_large");
    /**
     * "unknown" is asked for but is not in the catalogue, so only the two known ids come back, in
     * the order asked.
     */
    private static final List<String> ASKED = List.of("gems_small", "gems_large", "unknown");

    @Test
    public void fetchesProductDetailsOfKnownIds() throws InterruptedException {
        Outcome outcome = fetch(new PayClientFetchProducts<Object>(new BillingClient(true, CATALOGUE), ASKED));
        List<String> ids = new ArrayList<>();
        for (ProductDetails details : ((ProductDetailsWrapper) outcome.result.wrapper).productDetailsList) {
            ids.add(details.getProductId() + "/" + details.getProductType());
        }
        assertEquals(List.of("gems_small/inapp", "gems_large/inapp"), ids);
        // A successful fetch also carries an OK billing result.
        assertEquals(BillingClient.BillingResponseCode.OK, outcome.result.billingResult.getResponseCode());
    }

    @Test
    public void fallsBackToSkuDetails() throws InterruptedException {
        Outcome outcome = fetch(new PayClientFetchProducts<Object>(new BillingClient(false, CATALOGUE), ASKED));
        List<String> skus = new ArrayList<>();
        for (SkuDetails details : ((SkuDetailsWrapper) outcome.result.wrapper).skuDetailsList) {
            skus.add(details.getSku() + "/" + details.getType());
        }
        assertEquals(List.of("gems_small/inapp", "gems_large/inapp"), skus);
    }

    @Test
    public void cancelledClientFailsWithItsCode() throws InterruptedException {
        // Both the product details path and the SKU details path are checked.
        for (boolean productDetails : new boolean[] {true, false}) {
            PayFlowCall<Object> call = new PayClientFetchProducts<Object>(new BillingClient(productDetails, CATALOGUE), ASKED);
            // The clone is made before cancel, and cancelling the original still makes the clone
            // fail.
            PayFlowCall<Object> clone = call.clone();
            call.cancel();
            Outcome outcome = fetch(clone);
            assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, outcome.failCode);
            assertTrue(outcome.failMessage.length() > 0);
        }
    }

    /**
     * Enqueues the call and blocks on a latch until either callback fires, because the result may
     * arrive on another thread.
     */
    private static Outcome fetch(PayFlowCall<Object> call) throws InterruptedException {
        final Outcome outcome = new Outcome();
        final CountDownLatch done = new CountDownLatch(1);
        call.enqueue(new PayFlowCallback<Object>() {
            public void onSuccess(PayFlowArbiter.PayFlowResult result) {
                outcome.result = result;
                done.countDown();
            }

            public void onFail(int code, String message) {
                outcome.failCode = code;
                outcome.failMessage = message;
                done.countDown();
            }
        });
        // The latch waits at most 10 seconds, so a callback that never comes fails the test
        // instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    /**
     * Holds whichever outcome arrived; on success failCode stays 0 and failMessage null.
     */
    private static class Outcome {
        PayFlowArbiter.PayFlowResult result;
        int failCode;
        String failMessage;
    }
}
