/*
 * Holds the product details list a fetch returned, so that a pay flow result can carry it as its
 * wrapper.
 */
package com.tds.xdg.pay.wallet.entities;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public class ProductDetailsWrapper {
    public final List<ProductDetails> productDetailsList;

    public ProductDetailsWrapper(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }
}
