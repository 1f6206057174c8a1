/*
 * Stand-in for the StartApp SDK, not served here: an ad service is not rebuilt. The banner is a plain
 * orange view of a banner'"'"'s size, filled as soon as it is made.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        setBackgroundColor(0xFFF57C00);
        setMinimumWidth((int) (320 * dp));
        setMinimumHeight((int) (50 * dp));
    }
}
