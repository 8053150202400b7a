// Stand-in for Mobile Ads' ad listener; c() is called when the ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }
}
