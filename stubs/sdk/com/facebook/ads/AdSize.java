/*
 * Stand-in for the Facebook Audience Network SDK's AdSize: only the 50 dp high banner the app asks
 * for.
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
