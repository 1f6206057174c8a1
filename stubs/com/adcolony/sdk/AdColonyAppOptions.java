/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. The options that the app sets.
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setGDPRRequired(boolean required) { return this; }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) { return this; }
}
