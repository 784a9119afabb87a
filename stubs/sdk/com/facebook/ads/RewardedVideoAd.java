/*
 * Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: the ad service is not rebuilt.
 * A load succeeds with a placeholder video (onAdLoaded() posted to the main looper); show() posts
 * onRewardedVideoCompleted() and onRewardedVideoClosed(), as a real video watched to the end does,
 * reading the listener set at that time.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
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
            RewardedVideoAdListener current = listener;
            if (current != null) {
                current.onRewardedVideoCompleted();
                current.onRewardedVideoClosed();
            }
        });
    }
}
