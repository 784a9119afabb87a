/*
 * Shows the signed-in user's help request history in a vertical list and places a banner and an
 * interstitial ad into the layout's ad container. onCreateView binds the views, sets
 * MainActivity's shared title, starts the history request, then picks the Facebook or Google ad
 * path from the stored "app_ads" preference. The request runs on an IO thread, its result is
 * handled on the main thread, and it toggles MainActivity's shared loader. onResume installs a
 * back-key listener that swaps in Fragment_Support through MainActivity's static fragment manager.
 */
package com.almedex.alwayspositive.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.almedex.alwayspositive.Adapter.Adapter_HelpHistory;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.help.HelpGetData;
import com.almedex.alwayspositive.Model.help.HelpGetSetting;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Implementing AdListener lets the fragment itself receive the Facebook banner callbacks, whose
 * four handlers at the end are empty.
 */
public class Fragment_HelpHistory extends Fragment implements AdListener {
    RecyclerView rec_helph;
    LinearLayout adView;
    /**
     * Holds the list from the last successful response and is replaced on each one; after a 200
     * status it is never null.
     */
    List<HelpGetData> helpGetData;
    LinearLayoutManager linearLayoutManager;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;
    TextView tv_s;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helphistory, container, false);
        this.adView = view.findViewById(R.id.adView);
        this.tv_s = view.findViewById(R.id.tv_s);
        this.rec_helph = view.findViewById(R.id.rec_helph);
        this.linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.rec_helph.setLayoutManager(this.linearLayoutManager);
        MainActivity.tvmain.setText(getResources().getString(R.string.help_history));
        // The request is started after tv_s and rec_helph are bound, because its callback writes
        // to both.
        Get_History();
        // Any value other than "fb", ignoring case and including the empty default, selects the
        // Google path.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    /**
     * Builds a Google banner for unit s and an interstitial for the "full" preference unit, stores
     * both in MainActivity static fields (replacing whatever was there), and attaches only the
     * banner to this fragment's container.
     */
    public void loadad(String s) {
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(s);
        MainActivity.mAdView.loadAd(adRequest);
        this.adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int i) {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            // Reloading on close means the shared instance holds a freshly requested ad after each
            // one is dismissed.
            public void onAdClosed() {
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Each existing Facebook banner or interstitial is destroyed before a new one is created, so
     * repeated calls do not leave old instances loaded. The banner reports to this fragment; the
     * interstitial's own listener only logs and releases itself.
     */
    private void facebookads() {
        if (this.mAdView2 != null) {
            this.mAdView2.destroy();
            this.mAdView2 = null;
        }
        this.mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        this.adView.addView(this.mAdView2);
        this.mAdView2.setAdListener(this);
        this.mAdView2.loadAd();
        if (this.mInterstitialAd2 != null) {
            this.mInterstitialAd2.destroy();
            this.mInterstitialAd2 = null;
        }
        this.mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        this.mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // The identity check ignores callbacks from any interstitial other than the one
                // currently held.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            public void onInterstitialDisplayed(Ad ad) {
                isAdded();
            }

            public void onInterstitialDismissed(Ad ad) {
                isAdded();
                // Clearing the field after destroy means the next facebookads call skips the
                // destroy step for this instance.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            public void onAdLoaded(Ad ad) {
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            public void onAdClicked(Ad ad) {
                isAdded();
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        // The VIDEO cache flag asks the SDK to prefetch video media along with the ad.
        this.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Runs only when SpinnerRoll reports connectivity; otherwise nothing is requested and the list
     * stays empty. The stored user "id" is the only parameter.
     */
    public void Get_History() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getClient("https://service.example/c1/love-status/api/").create(WebServices.class).GetHelp(PreferenceHelper.getString("id", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<HelpGetSetting>() {
                public void onSuccess(HelpGetSetting history) {
                    Log.d("Response_code", history.getMessage());
                    if (history.getStatus() == 200) {
                        // A null data field becomes an empty list, so the size check and the
                        // adapter never see null; with zero entries tv_s is left visible.
                        helpGetData = history.getData() == null ? new ArrayList<>() : history.getData();
                        if (helpGetData.size() > 0) {
                            tv_s.setVisibility(View.GONE);
                        }
                        // The adapter is set even for an empty list, replacing any earlier one.
                        rec_helph.setAdapter(new Adapter_HelpHistory(helpGetData));
                    } else {
                        SpinnerRoll.AlertMsg(MainActivity.context, history.getMessage());
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }

                // Failures only hide the loader; no message is shown and the list is unchanged.
                public void onError(Throwable e) {
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        }
    }

    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or its key listener never receives the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is consumed; its key-down and every other key return
                // false and pass on.
                if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                onBackPressed();
                return true;
            }
        });
    }

    /**
     * Closes the drawer, then replaces the container with a new Fragment_Support without adding to
     * the back stack.
     */
    public void onBackPressed() {
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Support();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    public void onError(Ad ad, com.facebook.ads.AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
