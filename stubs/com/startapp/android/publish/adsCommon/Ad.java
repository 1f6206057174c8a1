/*
 * Stand-in for the StartApp SDK, not served here: an ad service is not rebuilt. The ad that the listeners are told of.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
