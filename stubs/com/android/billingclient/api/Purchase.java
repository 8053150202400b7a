// Stand-in for Play Billing's purchase: its state and token.
package com.android.billingclient.api;

public class Purchase {
    private final int purchaseState;
    private final String purchaseToken;

    /**
     * Takes state and token directly; Play Billing's Purchase parses purchase JSON.
     */
    public Purchase(int purchaseState, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
