/*
 * Stand-in for the Google Mobile Ads SDK's AdView: the ad service is not rebuilt. A load succeeds
 * with a placeholder banner, a solid strip with the word "Ad" (onAdLoaded() posted to the main
 * looper). A tap on it calls onAdOpened() and onAdLeftApplication(), as when the user leaves for
 * the advertiser, and onAdClosed() is posted once the banner's activity is resumed again.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {

    // The banner the user last left the app through, waiting for its activity to come back.
    private static AdView leftThrough;
    // The application the return watcher is registered with, so it is registered once for it.
    private static Application watched;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loaded) {
                    return;
                }
                leftThrough = AdView.this;
                AdListener current = listener;
                if (current != null) {
                    current.onAdOpened();
                    current.onAdLeftApplication();
                }
            }
        });
        Application application = (Application) context.getApplicationContext();
        if (watched != application) {
            watched = application;
            application.registerActivityLifecycleCallbacks(new ReturnWatcher());
        }
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (adSize.width * density));
        setMinHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        // Every unit gets the same placeholder banner.
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        handler.post(() -> {
            loaded = true;
            setBackgroundColor(Color.DKGRAY);
            setTextColor(Color.WHITE);
            setText("Ad");
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    private static class ReturnWatcher implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            final AdView adView = leftThrough;
            if (adView == null || adView.getContext() != activity) {
                return;
            }
            leftThrough = null;
            adView.handler.post(() -> {
                if (adView.listener != null) {
                    adView.listener.onAdClosed();
                }
            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
