/*
 * Receives the billing library's callbacks for purchase updates and product-detail lookups. When a
 * purchase arrives in the PURCHASED state, or the store reports the item as already owned, it
 * records the no-ads flag through PurchasePrefs and sets purchaseStatus to "1". Each purchased
 * item is then consumed through the activity's billing client. Product details returned by a query
 * go into a static map keyed by SKU id, so every instance shares them.
 */
package com.fennerel.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fennerel.crossyskyguriko.CrossySkyMainActivity;
import com.fennerel.skus.SkuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingHandler implements PurchasesUpdatedListener, SkuDetailsResponseListener {
    /**
     * Starts at "0". It is set to "1" on a purchased or already-owned item and to "3" on any other
     * outcome.
     */
    public static String purchaseStatus = "0";
    /**
     * Static so that the handler used for the details query and the one registered as purchase
     * listener fill the same map.
     */
    private static HashMap<String, SkuDetails> skuDetailsCache = new HashMap<>();

    public static ArrayList<String> getSkuList() {

        ArrayList<String> arr = new ArrayList<String>();
        for (int i = 0; i < SkuList.skus.length; ++i) {
            arr.add(SkuList.skus[i]);
        }
        return arr;
    }

    public BillingHandler() {

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK code with a null list falls through to the last branch and sets "3". Pending or
        // other non-purchased entries are skipped.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                purchaseStatus = "1";
                PurchasePrefs.getInstance().setNoAdsPurchased();
                consumePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            purchaseStatus = "1";
            PurchasePrefs.getInstance().setNoAdsPurchased();
        } else {
            purchaseStatus = "3";
        }
    }

    /**
     * Casts currentActivity and uses its billingClient, so the main activity must be current and
     * its client already built.
     */
    void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                billingResult.getResponseCode();
            }
        };

        ((CrossySkyMainActivity) CrossySkyMainActivity.currentActivity).billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                skuDetailsCache.put(skuDetails.getSku(), skuDetails);
            }
        }
    }
}
