/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the ad service is not rebuilt, so a request
 * carries nothing; the app only builds one and hands it to loadAd().
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
