/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. The banner: a plain purple view of
 * the requested size.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        setBackgroundColor(0xFF7B1FA2);
        setMinimumWidth((int) (size.width * dp));
        setMinimumHeight((int) (size.height * dp));
    }
}
