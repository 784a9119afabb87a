/*
 * Stand-in for the Facebook Audience Network SDK's AdView: the ad service is not rebuilt. A load
 * succeeds with a placeholder banner, a solid strip with the word "Ad" (onAdLoaded() posted to the
 * main looper); a tap on it calls onAdClicked().
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            setBackgroundColor(Color.DKGRAY);
            setTextColor(Color.WHITE);
            setText("Ad");
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
