/*
 * Builds a one-column list screen that fetches home content from a remote API, flattens the
 * sub-content items of each data entry into one list, and shows them through Adapter_InfoList.
 * When the view is created it sets the shared title in MainActivity and then picks an ad path from
 * the "app_ads" preference: "fb" in any letter case goes to the Facebook Audience Network path,
 * and anything else goes to the AdMob path. Each path adds a banner to the layout's ad container
 * and loads an interstitial whose unit id comes from the "full" preference. While the fetch runs,
 * MainActivity's shared loader view is shown; both the success and error callbacks hide it again.
 */
package com.almedex.alwayspositive.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.almedex.alwayspositive.Adapter.Adapter_InfoList;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.InfoListSingleSetting;
import com.almedex.alwayspositive.Model.InfoListSingleSubContent;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The class implements the Facebook AdListener so it can serve as the banner's listener in
 * facebookads; the four empty callbacks near the end fill that role.
 */
public class Fragment_Menu extends Fragment implements AdListener {

    RecyclerView recyclerView;
    GridLayoutManager LayoutManager;
    LinearLayout linearLayout;
    /**
     * Kept as a field so facebookads can destroy any banner it built earlier before building a new
     * one.
     */
    private AdView mAdView2;
    /**
     * Set to null once the interstitial is dismissed, so after that no Facebook interstitial is
     * held until facebookads runs again.
     */
    private InterstitialAd mInterstitialAd2;

    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    public String category_id = "";
    String  ii="";

    private int TOTAL_PAGES = 1000;
    private int currentPage = PAGE_START;

    /**
     * Cleared and refilled on each successful fetch, and this same list instance is handed to each
     * new adapter.
     */
    public List<InfoListSingleSubContent> infolist2 = new ArrayList<InfoListSingleSubContent>();

public int j=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);

        recyclerView = v.findViewById(R.id.recdata);
        linearLayout = v.findViewById(R.id.adView);
        // A span count of 1 makes the grid behave as a single-column vertical list.
        LayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(LayoutManager);

        // This writes to static members of MainActivity, so those must already be set before this
        // view is created.
        MainActivity.tvmain.setText(MainActivity.context.getResources().getString(R.string.app_name));

        // This check ignores letter case, but the checks inside both ad methods are exact. For
        // example, "FB" enters facebookads and its checks then fail, so no ad loads; "ADMOB"
        // reaches loadad and its check fails too.
        if ((PreferenceHelper.getString("app_ads", "")).equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }

        Log.d("categoty_id", category_id+"" + "   " + 1);


        GetInfoHome();

        return v;
    }


    private void GetInfoHome() {
        // With no connection nothing happens: the loader is not shown, no message appears, and the
        // list stays as it was.
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            WebServices api = ApiHandler.getClient("https://status-app.example/c1/love-status/api/").create(WebServices.class);
            Single<InfoListSingleSetting> call = api.GetHome("");
            // Network work runs on the io scheduler and the callbacks run on the main thread, so
            // they can update views; the returned Disposable is not kept.
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<InfoListSingleSetting>() {
                        @Override
                        public void onSuccess(InfoListSingleSetting value) {

                            Log.d("Response_code", value.getMessage());
                            // Rows are shown only when the status is 200 and the message exactly
                            // matches one of three accepted strings; any other status or message
                            // is shown in an alert.
                            if (value.getStatus() == 200) {

                                if (value.getMessage().equals("List Get successfully!") || value.getMessage().equals("સૂચિ સફળતાપૂર્વક મેળવો!")
                                        || value.getMessage().equals("सूची सफलतापूर्वक प्राप्त करें!")) {
                                    // Clearing first keeps a repeated fetch from adding the same
                                    // items twice.
                                    if (infolist2.size()>0){
                                        infolist2.clear();
                                    }

                                    // For example, two data entries with 3 and 2 sub-contents give
                                    // 5 rows, kept in order; the loop variable j hides the field j
                                    // inside this loop.
                                    for(int i=0; i<value.getData().size(); i++){

                                       for(int j=0; j<value.getData().get(i).getSubContent().size();j++)
                                        {
                                            infolist2.add(value.getData().get(i).getSubContent().get(j));
                                        }

                                    }

                                    // A new adapter is set on each success instead of notifying
                                    // the old one.
                                    recyclerView.setAdapter(new Adapter_InfoList(infolist2));

                                } else {
                                    SpinnerRoll.AlertMsg(MainActivity.context, value.getMessage());
                                }
                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.context, value.getMessage());
                            }
                            // This line runs on every success path, including the two alert
                            // branches, so the loader is always hidden after a response.
                            MainActivity.loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only hide the loader: no message is shown and the list keeps
                            // its earlier contents.
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });

        }
    }


    /**
     * The AdMob banner and interstitial are stored in MainActivity's static fields, not on this
     * fragment. Each call creates a new banner and adds another child view to the ad container.
     */
    public void loadad(String add_id) {


        if (PreferenceHelper.getString("app_ads", "").equals("admob")) {

            Log.d("add_id_load", add_id + "    " + 1);
            AdRequest adRequest = new AdRequest.Builder().build();
            MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
            MainActivity.mAdView.setAdSize(AdSize.BANNER);
            MainActivity.mAdView.setAdUnitId(add_id);
            MainActivity.mAdView.loadAd(adRequest);
            linearLayout.addView(MainActivity.mAdView);

        }
        if (PreferenceHelper.getString("app_ads", "").equals("admob")) {
            // The interstitial load starts before its listener is attached a few lines below.
            MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
            MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
            MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());


            MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {

                    // The ad is reloaded as soon as it closes, so a fresh interstitial is loading
                    // for its next showing.
                    MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }

    }

    private void facebookads() {
        if ((PreferenceHelper.getString("app_ads", "")).equals("fb")) {
            // Any earlier banner is destroyed first, so calling this method again does not leave
            // the previous banner alive.
            if (mAdView2 != null) {
                mAdView2.destroy();
                mAdView2 = null;
            }
            // The banner is 50 dp high, uses the "banner" preference as its placement id, and
            // reports to this fragment's empty AdListener callbacks.
            mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            linearLayout.addView(mAdView2);
            mAdView2.setAdListener(this);
            mAdView2.loadAd();
        }
        if ((PreferenceHelper.getString("app_ads", "")).equals("fb")) {
            if (mInterstitialAd2 != null) {
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }
            mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
            Log.d("FBSDF", "facebookads: " + PreferenceHelper.getString("full", ""));

// Set listeners for the Interstitial Ad
            mInterstitialAd2.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (isAdded())
                        // Interstitial displayed callback
                        return;

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    mInterstitialAd2.destroy();
                    mInterstitialAd2 = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                    if (ad == mInterstitialAd2)
                        Log.d("Interstitial ad failed", adError.getErrorMessage());
                    Log.d("Error123", adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                    if (ad == mInterstitialAd2)
                        Log.d("Ad loaded.", ad.toString());
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    if (isAdded())
                        return;
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            // CacheFlag.VIDEO asks the SDK to cache video assets along with the ad.
            mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));

        }
    }

    /**
     * The banner's load, error, click and impression events are all received here and ignored.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
