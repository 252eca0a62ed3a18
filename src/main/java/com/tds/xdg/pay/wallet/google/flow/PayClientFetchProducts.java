/*
 * Queries the billing client for in-app product details for a fixed list of ids and reports the
 * outcome through a PayFlowCallback. enqueue first asks whether the product-details feature is
 * supported, and it uses the older SKU-details query only when the answer is
 * FEATURE_NOT_SUPPORTED. Both listeners follow the same pattern: they move their handling onto the
 * inherited scheduler through a one-shot Observable. There, an OK response is wrapped and passed
 * to onSuccess, and any other code goes to onFail with the client's code and debug message. clone
 * and cancel both act on the same BillingClient instance.
 */
package com.tds.xdg.pay.wallet.google.flow;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.taptap.reactor.Observable;
import com.taptap.reactor.Subscriber;
import com.taptap.reactor.functions.Action1;
import com.tds.xdg.architecture.utils.TDSLogger;
import com.tds.xdg.pay.wallet.entities.ProductDetailsWrapper;
import com.tds.xdg.pay.wallet.entities.SkuDetailsWrapper;

import java.util.ArrayList;
import java.util.List;

public class PayClientFetchProducts<T> extends PayFlowBaseCall<T> implements PayFlowCall<T> {
    /**
     * Stored as passed, not copied, and handed unchanged to every clone.
     */
    private final List<String> productIds;
    /**
     * Shared with clones, so the connection that cancel ends is the same one any clone queries
     * through.
     */
    final BillingClient billingClient;

    public PayClientFetchProducts(BillingClient billingClient, List<String> products) {
        this.billingClient = billingClient;
        productIds = products;
    }


    @Override
    public void enqueue(final PayFlowCallback<T> callback) {
        TDSLogger.i("enqueue query products begin");
        // Any response code other than FEATURE_NOT_SUPPORTED takes the product-details branch
        // below, including codes that are neither OK nor that value.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            // Legacy path: the whole id list goes in as one request, typed INAPP.
            billingClient.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder()
                            .setSkusList(productIds)
                            .setType(BillingClient.SkuType.INAPP)
                            .build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> list) {
                            // The listener itself only schedules work, so the callback runs when
                            // this OnSubscribe executes on the inherited scheduler, not on the
                            // listener's calling thread.
                            Observable.create(new Observable.OnSubscribe<Object>() {
                                        @Override
                                        public void call(Subscriber<? super Object> subscriber) {
                                            // An exception thrown anywhere in this block,
                                            // including from inside the callback, is routed to the
                                            // error action below.
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                TDSLogger.i("fetch SkuDetailsResponse success, size: " + list.size());
                                                SkuDetailsWrapper skuDetailsWrapper = new SkuDetailsWrapper(list);
                                                PayFlowArbiter.PayFlowResult result = new PayFlowArbiter.PayFlowResult(billingResult, skuDetailsWrapper);
                                                callback.onSuccess(result);
                                            } else {
                                                TDSLogger.i("fetch SkuDetailsResponse error, errorCode: " + billingResult.getResponseCode() + ", debugMessage: " + billingResult.getDebugMessage());
                                                callback.onFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                                            }
                                            // The emitted Object carries no data; onNext and
                                            // onCompleted only close the stream, and the success
                                            // action ignores the value.
                                            subscriber.onNext(new Object());
                                            subscriber.onCompleted();
                                        }
                                    }
                            ).subscribeOn(realCallsingleThreadScheduler)
                                    .observeOn(realCallsingleThreadScheduler)
                                    .subscribe(new Action1<Object>() {
                                                   @Override
                                                   public void call(Object skuDetail) {

                                                   }
                                               },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    TDSLogger.i("onBillingSetupFinished connect fail");
                                                    // Any throwable from the response handling is
                                                    // reported as code 9999 with a fixed message, not as
                                                    // a billing response code.
                                                    callback.onFail(9999, "未知错误");
                                                }
                                            });
                        }
                    }
            );
        } else {
            // One Product entry per id, in list order, each typed INAPP; an empty id list gives an
            // empty product list in the request.
            List<QueryProductDetailsParams.Product> products = new ArrayList<>(productIds.size());
            for (String id : productIds) {
                products.add(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                                .setProductType(BillingClient.SkuType.INAPP)
                                .build());
            }
            // Mirrors the SKU branch step for step, but wraps the result list in
            // ProductDetailsWrapper instead of SkuDetailsWrapper.
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(final BillingResult billingResult, final List<ProductDetails> list) {
                            Observable.create(new Observable.OnSubscribe<Object>() {
                                        @Override
                                        public void call(Subscriber<? super Object> subscriber) {
                                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                TDSLogger.i("fetch SkuDetailsResponse success, size: " + list.size());
                                                ProductDetailsWrapper productDetailsWrapper = new ProductDetailsWrapper(list);
                                                PayFlowArbiter.PayFlowResult result = new PayFlowArbiter.PayFlowResult(billingResult, productDetailsWrapper);
                                                callback.onSuccess(result);
                                            } else {
                                                TDSLogger.i("fetch SkuDetailsResponse error, errorCode: " + billingResult.getResponseCode() + ", debugMessage: " + billingResult.getDebugMessage());
                                                callback.onFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                                            }
                                            // As in the SKU branch, this only completes the
                                            // stream; the callback has already been told the
                                            // outcome.
                                            subscriber.onNext(new Object());
                                            subscriber.onCompleted();
                                        }
                                    }
                            ).subscribeOn(realCallsingleThreadScheduler)
                                    .observeOn(realCallsingleThreadScheduler)
                                    .subscribe(new Action1<Object>() {
                                                   @Override
                                                   public void call(Object skuDetail) {

                                                   }
                                               },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    TDSLogger.i("onBillingSetupFinished connect fail");
                                                    callback.onFail(9999, "未知错误");
                                                }
                                            });
                        }
                    });
        }

    }

    @Override
    public PayFlowCall<T> clone() {
        // The copy reuses the same BillingClient and the same id list object, so calling cancel on
        // either one ends the connection for both.
        return new PayClientFetchProducts<T>(billingClient, productIds);
    }

    @Override
    public void cancel() {
        // Closes the whole BillingClient connection rather than a single query; nothing here
        // detaches a listener whose query is already under way.
        billingClient.endConnection();
    }
}
