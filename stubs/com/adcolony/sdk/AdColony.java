/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. Once configured, a
 * banner request fills with a plain banner-sized view and an interstitial request fills; before,
 * neither fills. Each answer is posted to the main thread as a network would answer.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    private static Context context;

    public static boolean configure(Context ctx, AdColonyAppOptions options, String appId, String... zoneIds) {
        context = ctx;
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        Context ctx = context;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ctx == null) listener.onRequestNotFilled(new AdColonyZone());
            else listener.onRequestFilled(new AdColonyAdView(ctx, size));
        });
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        Context ctx = context;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ctx == null) listener.onRequestNotFilled(new AdColonyZone());
            else listener.onRequestFilled(new AdColonyInterstitial(listener));
        });
        return true;
    }
}
