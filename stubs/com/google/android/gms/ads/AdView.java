/*
 * Stand-in for AdMob (play-services-ads), not served in a version this code uses: an ad service
 * is not rebuilt here. A banner request always fills, answered later on the main
 * thread as a network would, and the banner is a plain blue view of the banner's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener = new AdListener() {};

    public AdView(Context context) {
        super(context);
        setBackgroundColor(0xFF1A73E8);
    }

    public void setAdSize(AdSize size) {
        float dp = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * dp));
        setMinimumHeight((int) (size.height * dp));
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }
}
