/*
 * Stand-in for the StartApp SDK, not served here: an ad service is not rebuilt. showAd displays the interstitial
 * and then hides it, each answer posted to the main thread.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd {
    public StartAppAd(Context context) {}

    public static void disableSplash() {}

    public boolean showAd(AdDisplayListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Ad ad = new Ad();
        main.post(() -> listener.adDisplayed(ad));
        main.post(() -> listener.adHidden(ad));
        return true;
    }
}
