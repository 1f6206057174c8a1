/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. A banner request
 * for a zone given to configure fills with a plain banner-sized view and an interstitial request
 * for one fills; for any other zone, or before configure, neither fills. Each answer is posted to
 * the main thread as a network would answer.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
    private static Context context;
    private static final Set<String> zones = new HashSet<>();

    public static boolean configure(Context ctx, AdColonyAppOptions options, String appId, String... zoneIds) {
        context = ctx;
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        Context ctx = zones.contains(zoneId) ? context : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ctx == null) listener.onRequestNotFilled(new AdColonyZone());
            else listener.onRequestFilled(new AdColonyAdView(ctx, size));
        });
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        Context ctx = zones.contains(zoneId) ? context : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ctx == null) listener.onRequestNotFilled(new AdColonyZone());
            else listener.onRequestFilled(new AdColonyInterstitial(listener));
        });
        return true;
    }
}
