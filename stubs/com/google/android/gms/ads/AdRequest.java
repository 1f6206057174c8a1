/*
 * Stand-in for AdMob (play-services-ads), not served in a version this code uses: an ad service
 * is not rebuilt here. The request that the app builds; nothing is sent anywhere.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addKeyword(String keyword) { return this; }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) { return this; }

        public AdRequest build() { return new AdRequest(); }
    }
}
