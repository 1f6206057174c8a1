/*
 * Stand-in for AdMob (play-services-ads), not served in a version this code uses: an ad service
 * is not rebuilt here. A banner's size in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
