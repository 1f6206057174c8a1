/*
 * Stand-in for AdMob (play-services-ads), not served in a version this code uses: an ad service
 * is not rebuilt here. Why an ad did not load; the stand-in always loads.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
