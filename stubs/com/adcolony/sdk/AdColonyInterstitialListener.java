/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. Told whether an interstitial request
 * filled, and when the interstitial opens and closes.
 */
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {}

    public void onOpened(AdColonyInterstitial ad) {}

    public void onClosed(AdColonyInterstitial ad) {}
}
