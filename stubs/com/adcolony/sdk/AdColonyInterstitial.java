/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. show() opens the interstitial and then
 * closes it, each answer posted to the main thread.
 */
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) { this.listener = listener; }

    public boolean show() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onOpened(this));
        main.post(() -> listener.onClosed(this));
        return true;
    }
}
