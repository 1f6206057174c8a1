/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. Told whether a banner request filled.
 */
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {}
}
