/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: the ad service is not rebuilt. A load
 * succeeds with a placeholder ad (onAdLoaded() posted to the main looper); show() posts
 * onAdOpened() and onAdClosed(), as a real ad does once the user closes it, each reading the
 * listener set at that time.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // Every unit gets the same placeholder ad.
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            AdListener current = listener;
            if (current != null) {
                current.onAdOpened();
                current.onAdClosed();
            }
        });
    }
}
