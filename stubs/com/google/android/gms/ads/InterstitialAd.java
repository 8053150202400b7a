// Stand-in for Mobile Ads' interstitial: it keeps its unit id, listener and last request, and serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public AdListener adListener;
    public AdRequest lastRequest;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Only stores it; Mobile Ads loads and calls back.
        lastRequest = request;
    }
}
