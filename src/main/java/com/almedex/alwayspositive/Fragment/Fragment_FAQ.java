/*
 * Shows a list of questions and answers fetched from a web API, a banner ad, and two text links
 * that open web pages, all inside the activity's shared container. onCreateView inflates the
 * layout, writes the screen title into the activity's static title view, starts the fetch, and
 * then picks the ad provider from the stored "app_ads" preference: "fb" in any letter case selects
 * the Facebook ads path, and any other value selects the Google Mobile Ads path. The fetch shows
 * the activity's shared loader and hides it again when the result or error arrives on the main
 * thread. Once the fragment is resumed, its root view takes the back key and swaps in
 * Fragment_MoreBonus instead of popping the back stack.
 */
package com.almedex.alwayspositive.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.almedex.alwayspositive.Adapter.Adapter_FAQ;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.faq.FAQData;
import com.almedex.alwayspositive.Model.faq.FAQSetting;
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
 * Implements the Facebook AdListener only so that facebookads can pass this fragment as the
 * banner's listener; the four overrides at the end of the class do nothing.
 */
public class Fragment_FAQ extends Fragment implements AdListener {


    /**
     * Layout container that receives whichever banner view gets created; it is a LinearLayout, not
     * an ad view itself.
     */
    LinearLayout adView;
    /**
     * Set only on the Facebook path; facebookads destroys any earlier instance before replacing
     * it.
     */
    private InterstitialAd mInterstitialAd2;
    private AdView mAdView2;
    RecyclerView rec_faq;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced wholesale by the server's list on a successful response; the initial empty list is
     * never handed to an adapter.
     */
    List<FAQData> faqData = new ArrayList<>();
    TextView terms, privacy;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        // MainActivity.tvmain is static, so the activity must already have set it before this
        // fragment's view is created.
        MainActivity.tvmain.setText(getResources().getString(R.string.faq));

        adView = view.findViewById(R.id.adView);
        rec_faq = view.findViewById(R.id.rec_faq);
        terms = view.findViewById(R.id.terms_condition);
        privacy = view.findViewById(R.id.privacy);


        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rec_faq.setLayoutManager(linearLayoutManager);

        // The fetch is asynchronous; the layout manager is already attached, so the adapter can be
        // set whenever the response comes back.
        GetFAQ();

        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb"))
            facebookads();
        else
            loadad(PreferenceHelper.getString("banner", ""));


        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The URL is read from preferences at click time, so a value stored after the view
                // was created is still used.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceHelper.getString("terms", "")));
                startActivity(browserIntent);

            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceHelper.getString("privacy", "")));
                startActivity(browserIntent);

            }
        });


        return view;
    }


    /**
     * Builds a standard-size Google banner with the given unit id, stores it in MainActivity's
     * static mAdView, and adds it to the container. It also creates and loads a fresh interstitial
     * from the "full" preference into MainActivity.mInterstitialAd, replacing any earlier one;
     * this fragment loads that interstitial but never shows it.
     */
    public void loadad(String adUnitId) {

        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the activity's static context rather than getActivity(), so the ad views are tied
        // to that stored context.
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adUnitId);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads in onAdClosed so the shared interstitial is ready again after each showing; the
        // other callbacks are left empty.
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {

                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });


    }

    /**
     * Does the same two jobs as loadad with the Facebook library: a 50dp-high banner for the
     * "banner" unit, whose callbacks go to this fragment, and an interstitial for the "full" unit,
     * held in this fragment's own field instead of on MainActivity.
     */
    private void facebookads() {

        // Destroys any banner from an earlier call before creating a new one; on the first call
        // the field is still null.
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

        // Created and loaded here, but this fragment never shows it.
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        // Set listeners for the Interstitial Ad
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                isAdded();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                isAdded();
                // After dismissal the instance is destroyed and the field cleared, so a new one
                // exists only after facebookads runs again.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                isAdded();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });


        // The VIDEO cache flag asks the library to cache video creatives while loading.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Does nothing when the connectivity check fails: no message is shown and the loader stays as
     * it was. Otherwise it requests the FAQ list with an empty argument and fills the RecyclerView
     * on success.
     */
    private void GetFAQ() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {

            MainActivity.loader.setVisibility(View.VISIBLE);

            WebServices apiService =
                    ApiHandler.getClient("https://lovestatus.example/c1/love-status/api/").create(WebServices.class);

            Single<FAQSetting> call = apiService.GetFAQ("");
            // The request runs on the io scheduler and the result is delivered on the main thread,
            // which the callbacks need because they touch views.
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<FAQSetting>() {

                        @Override
                        public void onSuccess(FAQSetting faqSetting) {

                            Log.d("Response_code", faqSetting.getMessage());
                            // The status comes from the response body, not the HTTP layer; any
                            // value other than 200 shows the server's message in an alert and
                            // leaves the list unchanged.
                            if (faqSetting.getStatus() == 200) {

                                faqData = faqSetting.getData();

                                Adapter_FAQ faqAdapter = new Adapter_FAQ(faqData, MainActivity.context);
                                rec_faq.setAdapter(faqAdapter);

                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.context, faqSetting.getMessage());
                            }
                            MainActivity.loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {

                            // On a network or parsing failure only the loader is hidden; the user
                            // sees no message.
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * The root view must be focusable in touch mode and hold focus to receive key events; the
     * listener is set again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is acted on; returning true consumes it so the
                // activity's own back handling does not also run, while every other key passes
                // through.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Not a Fragment override; it is called only from the key listener. It closes the drawer,
     * updates the activity's static fragmentManager and fragment fields, and replaces the
     * container's contents without adding to the back stack, so this screen is not kept.
     */
    public void onBackPressed() {
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    /**
     * The banner's callbacks are ignored: load errors, loads, clicks and impressions have no
     * effect here.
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
