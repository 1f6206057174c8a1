/*
 * Stand-in for the AdColony SDK, not served here: an ad service is not rebuilt. The zone that a request did not fill.
 */
package com.adcolony.sdk;

public class AdColonyZone {
}
