/*
 * Stand-in for the Facebook Audience Network SDK's CacheFlag: what an interstitial load asks to be
 * cached; the placeholder ad has nothing to cache.
 */
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
