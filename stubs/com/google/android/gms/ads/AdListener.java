/*
 * Stand-in for AdMob (play-services-ads), not served in a version this code uses: an ad service
 * is not rebuilt here. The ad's events, each answered on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError adError) {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
