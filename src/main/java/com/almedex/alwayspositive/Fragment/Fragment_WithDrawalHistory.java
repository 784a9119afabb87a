/*
 * Shows the current user's withdrawal history in a vertical list. When the view is created, the
 * history for the stored user id is requested off the main thread, and the result is given to
 * Adapter_WithDrawalHistory. The empty-state text is hidden when at least one entry arrives.
 * Banner and interstitial ads are set up exactly as on the withdrawal screen, and the back key
 * returns to Fragment_MoreBonus. The loader, title, fragment manager and Google ad objects are
 * MainActivity statics shared with other screens.
 */
package com.almedex.alwayspositive.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.almedex.alwayspositive.Adapter.Adapter_WithDrawalHistory;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.Model.withdrawalmodel.WithDrawalData;
import com.almedex.alwayspositive.Model.withdrawalmodel.WithDrawalSetting;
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

import static com.almedex.alwayspositive.MainActivity.context;
import static com.almedex.alwayspositive.MainActivity.drawerLayout;
import static com.almedex.alwayspositive.MainActivity.fragment;
import static com.almedex.alwayspositive.MainActivity.fragmentManager;
import static com.almedex.alwayspositive.MainActivity.loader;
import static com.almedex.alwayspositive.MainActivity.mAdView;
import static com.almedex.alwayspositive.MainActivity.mInterstitialAd;
import static com.almedex.alwayspositive.MainActivity.tvmain;

/**
 * Acts as the listener for its own com.facebook.ads banner; those four callbacks at the bottom are
 * empty.
 */
public class  Fragment_WithDrawalHistory extends Fragment implements AdListener {
    TextView tv_s;
    RecyclerView rec_with;
    /**
     * Filled only by a 200 response, with a null data list turned into an empty one, so after a
     * successful reply it is never null.
     */
    List<WithDrawalData> withDrawalData;
    LinearLayoutManager linearLayoutManager;
    public String TAG="Fragment_With";
    LinearLayout adView;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawalhistory, container, false);
        tvmain.setText(getResources().getString(R.string.withdrawal_history));
        adView = view.findViewById(R.id.adView);
        tv_s = view.findViewById(R.id.tv_s);
        rec_with = view.findViewById(R.id.rec_with);
        // The list scrolls top to bottom in normal order, with reverse layout off.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_with.setLayoutManager(linearLayoutManager);
        // Only starts the request; the reply arrives later on the main thread and fills rec_with
        // and tv_s, which are already bound above.
        withDrawal();
        // "fb" in any letter case chooses the com.facebook.ads SDK; any other value, including
        // none, uses Google Mobile Ads.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();

        } else {
            String bannerAdApp = PreferenceHelper.getString("banner", "");
            loadad(bannerAdApp);
        }
        return view;
    }

    /**
     * Replaces MainActivity's shared Google banner and interstitial with new ones for this screen
     * and adds the banner to the local holder.
     */
    public void loadad(String bannerAdApp) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new com.google.android.gms.ads.AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerAdApp);
        mAdView.loadAd(adRequest);
        adView.addView(mAdView);
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Reloads after each close so the shared interstitial holds a loaded ad again.
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Old banner and interstitial are destroyed first, so calling this again does not leave
     * previous ad views active.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (isAdded()) {
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (isAdded()) {
                }
                // After dismissal the interstitial is destroyed and the field cleared; a new one
                // exists only after facebookads runs again.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            // The identity check drops callbacks from an interstitial that is no longer the
            // current one.
            @SuppressLint("LongLogTag")
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad != mInterstitialAd2) return;

                Log.d("Ad loaded.", ad.toString());
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (isAdded()) {

                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Prefetches video assets as part of the interstitial load.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * With no connection nothing is requested and the list stays empty with no message shown.
     */
    private void withDrawal() {
        if (SpinnerRoll.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            // The user id comes from the id preference and becomes an empty string when none is
            // stored.
            ApiHandler.getClient("https://app-backend.example/c1/love-status/api/").create(WebServices.class).GetHistory(PreferenceHelper.getString("id","")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<WithDrawalSetting>() {
                        @Override
                        public void onSuccess(WithDrawalSetting withDrawalSetting) {
                            Log.d("Response_code",withDrawalSetting.getMessage());
                            // Any status other than 200 shows the server message in an alert and
                            // leaves the list unset.
                            if(withDrawalSetting.getStatus()==200){
                                Log.d("DataWith", "onResponse: "+withDrawalSetting.getData()+"   z");
                                // A null data list becomes an empty one, so the size check and the
                                // adapter below never receive null.
                                withDrawalData = withDrawalSetting.getData() == null ? new ArrayList<>() : withDrawalSetting.getData();
                                // tv_s is hidden only when entries exist; with an empty list it
                                // keeps the visibility the layout gives it.
                                if (withDrawalData.size() > 0) {
                                    tv_s.setVisibility(View.GONE);
                                }

                                // The adapter is set even for an empty list, so the screen
                                // reflects the latest successful reply.
                                rec_with.setAdapter(new Adapter_WithDrawalHistory(withDrawalData));

                            }else {
                                SpinnerRoll.AlertMsg(context,withDrawalSetting.getMessage());
                            }
                            // Runs for both success and failure statuses, so the loader is hidden
                            // whenever any reply arrives.
                            loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures only hide the loader, leaving the list
                            // empty.
                            loader.setVisibility(View.GONE);
                        }
                    });

        }
    }

    /**
     * Focusing the root view lets its key listener receive the back key. Acting on ACTION_UP means
     * each press navigates once.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Returns to Fragment_MoreBonus, not to the withdrawal form, after closing the drawer. Like
     * the withdrawal screen it replaces R.id.container without a back stack entry.
     */
    public void onBackPressed() {
        drawerLayout.closeDrawer(Gravity.START);
        fragmentManager=getFragmentManager();
        fragment=new Fragment_MoreBonus();
        fragmentManager.beginTransaction().replace(R.id.container,fragment).commit();
    }
    /**
     * Banner callbacks for the com.facebook.ads view; load errors, loads, clicks and impressions
     * are ignored.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
