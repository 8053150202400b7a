// Stand-in for Mobile Ads' ad request: the extras for each adapter and the child-directed tag.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    public boolean childDirected;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            request.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            // Each call returns the same object, where Mobile Ads builds a new request.
            return request;
        }
    }
}
