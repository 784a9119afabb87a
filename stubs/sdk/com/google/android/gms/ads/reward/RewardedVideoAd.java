/*
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: the ad service is not rebuilt. A load
 * succeeds with a placeholder video (onRewardedVideoAdLoaded() posted to the main looper); show()
 * posts opened, started, rewarded, completed and closed, as a real video watched to the end does,
 * reading the listener set at that time.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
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
            RewardedVideoAdListener current = listener;
            if (current != null) {
                current.onRewardedVideoAdOpened();
                current.onRewardedVideoStarted();
                current.onRewarded(new RewardItem() {
                });
                current.onRewardedVideoCompleted();
                current.onRewardedVideoAdClosed();
            }
        });
    }
}
