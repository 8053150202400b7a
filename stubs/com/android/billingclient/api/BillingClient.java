// Stand-in for Play Billing: answers unpaid and reports no purchase by itself.
package com.android.billingclient.api;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public final PurchasesUpdatedListener listener;
    public SkuDetailsParams lastQuery;
    public final List<String> consumed = new ArrayList<>();

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int ITEM_ALREADY_OWNED = 7;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Reports setup finished with OK at once, where Play Billing first connects to its service
        // and reports later.
        listener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        lastQuery = params;
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        // Answers synchronously with a detail for every SKU.
        listener.onSkuDetailsResponse(new BillingResult(0, ""), details);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        consumed.add(params.purchaseToken);
        listener.onConsumeResponse(new BillingResult(0, ""), params.purchaseToken);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
