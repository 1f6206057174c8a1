/*
 * Stand-in for AdMob (play-services-ads), not served in a version this code uses: an ad service
 * is not rebuilt here. The adapter class that keys the request's extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
