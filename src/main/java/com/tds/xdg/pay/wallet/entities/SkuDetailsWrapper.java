/*
 * Holds the SKU details list a fetch returned, carried as a pay flow result's wrapper.
 */
package com.tds.xdg.pay.wallet.entities;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class SkuDetailsWrapper {
    public final List<SkuDetails> skuDetailsList;

    public SkuDetailsWrapper(List<SkuDetails> skuDetailsList) {
        this.skuDetailsList = skuDetailsList;
    }
}
