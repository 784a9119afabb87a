/*
 * Stand-in for the Facebook Audience Network SDK's Ad: what its listeners are handed (a banner,
 * an interstitial or a rewarded video); the app only compares it and logs it.
 */
package com.facebook.ads;

public interface Ad {
}
