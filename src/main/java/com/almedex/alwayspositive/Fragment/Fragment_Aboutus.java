/*
 * Shows the About screen. It sets the toolbar title and places a banner, and preloads an
 * interstitial, from the Facebook or the Google ad SDK according to the app_ads preference. It
 * then fetches the description text from the backend. getAbout runs the request on an IO thread
 * and writes the first description returned into the about TextView on the main thread, showing
 * MainActivity's shared loader while it waits. Ad unit ids come from the banner and full
 * preferences, and a key listener installed in onResume turns the back key into a return to
 * Fragment_Menu.
 */
package com.almedex.alwayspositive.Fragment;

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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.about_us.AboutSetting;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;

public class Fragment_Aboutus extends Fragment implements  AdListener {
    LinearLayout adView;
    TextView about;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_about,container,false);
        PreferenceHelper.getString("Langid","");
        MainActivity.tvmain.setText(getResources().getString(R.string.about_us));
        adView=view.findViewById(R.id.adView);
        about=view.findViewById(R.id.about);
        // A case-insensitive match on fb selects the Facebook SDK. Any other value, including the
        // empty default, falls through to the Google SDK.
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else{
            loadad(PreferenceHelper.getString("banner",""));
        }

        getAbout();

        return view;

    }
    public  void getAbout() {
        // Without a connection the request is skipped: the loader is never shown, the text stays
        // as inflated and the user sees no message.
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            WebServices webServices = ApiHandler.getClient("https://backend.example/c1/love-status/api/").create(WebServices.class);
            Single<AboutSetting> call = webServices.GetAbout("");
            // subscribeOn moves the network call onto the IO scheduler, and observeOn delivers the
            // result on the main thread, where the view updates below must run.
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<AboutSetting>() {
                        @Override
                        public void onSuccess(AboutSetting response) {
                            Log.d("Response_code", response.getMessage());
                            // Any status other than 200 is shown to the user as an alert carrying
                            // the server's message.
                            if (response.getStatus() == 200) {
                               // Uses the first element only. An empty data list leaves the text as
                               // inflated.
                               if (!response.getData().isEmpty()) {
                                   String content= response.getData().get(0).getDescription();
                                   about.setText(content);
                               }

                            }
                            else {
                                SpinnerRoll.AlertMsg(MainActivity.context,response.getMessage());

                            }

                            // The loader is hidden here and in onError, so it is cleared whichever
                            // way the request ends.
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                        // On failure only the loader is hidden; the user is shown no message.
                        @Override
                        public void onError(Throwable e) {

                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });
        }

    }
    /**
     * adUnitId is the banner unit id. Both ads go into static MainActivity fields, so each call replaces
     * the ones the previous screen created.
     */
    public  void loadad(String adUnitId){
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adUnitId);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd= new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        // The interstitial takes its unit id from the full preference, not from the adUnitId
        // parameter.
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A fresh interstitial is requested after each close, so the shared instance is
                // ready to show again. Fragment_Category replaces this listener when it shows the
                // ad.
                MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }
    private void facebookads() {
        // Any banner left over from an earlier call is destroyed before a new one is created and
        // added to the container.
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        // The banner's events go to this fragment's own AdListener methods, all of which are
        // empty.
        mAdView2.setAdListener(this);
        mAdView2.loadAd();
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full",""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                if(isAdded()) {

                }

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                if(isAdded()) {

                }
                // The interstitial is destroyed and nulled after dismissal. Loading another one
                // takes a further call to facebookads.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only events from the current interstitial are logged. The identity check filters
                // out callbacks from an instance that has already been replaced.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if(isAdded()) {

                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // CacheFlag.VIDEO asks the SDK to cache video assets while it loads the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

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
    @Override
    public void onResume() {
        super.onResume();
        // Key events go to the focused view, so the root view must be focusable in touch mode and
        // hold focus before the listener can see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP and returning true handles each back press once and
                // suppresses the default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    public void onBackPressed() {
        // Closes the navigation drawer, then replaces the container's content with a new
        // Fragment_Menu without adding to the back stack.
        MainActivity.drawerLayout.closeDrawer(Gravity.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

    }
}
