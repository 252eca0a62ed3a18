// Stand-in for Google Play Billing's client, a billing service that is not rebuilt: it answers
// from the product ids it is set up with, as a store's catalogue, and sells nothing.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers details queries from the fixed id list it is given and starts connected, unlike Play
 * Billing, which must first connect to the store and calls listeners asynchronously rather than at
 * once on the caller's thread.
 */
public class BillingClient {

    public interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private final boolean productDetailsSupported;
    private final List<String> catalogue;
    private boolean connected = true;

    public BillingClient(boolean productDetailsSupported, List<String> catalogue) {
        this.productDetailsSupported = productDetailsSupported;
        this.catalogue = catalogue;
    }

    public BillingResult isFeatureSupported(String feature) {
        boolean supported = !FeatureType.PRODUCT_DETAILS.equals(feature) || productDetailsSupported;
        return new BillingResult(supported ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (connected && catalogue.contains(product.productId)) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        listener.onProductDetailsResponse(result(), details);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            if (connected && catalogue.contains(sku)) {
                details.add(new SkuDetails(sku, params.type));
            }
        }
        listener.onSkuDetailsResponse(result(), details);
    }

    public void endConnection() {
        connected = false;
    }

    private BillingResult result() {
        return connected ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is disconnected.");
    }
}
