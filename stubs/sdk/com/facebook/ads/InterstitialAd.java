/*
 * Stand-in for the Facebook Audience Network SDK's InterstitialAd: the ad service is not rebuilt.
 * A load succeeds with a placeholder ad (onAdLoaded() posted to the main looper); show() posts
 * onInterstitialDisplayed() and onInterstitialDismissed(), as a real ad does once the user closes
 * it, reading the listener set at that time (none after destroy()).
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onInterstitialDisplayed(this);
                current.onInterstitialDismissed(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
