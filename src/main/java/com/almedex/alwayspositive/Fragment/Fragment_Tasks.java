/*
 * Builds the task menu, where each of three rows (install, video, impression) opens its own task
 * fragment unless today's count for it has reached the total. Each row is hidden when its
 * preference flag reads "disable", so this screen's state comes entirely from PreferenceHelper
 * values written elsewhere. Navigation and the gms ad objects go through static fields on
 * MainActivity (fragmentManager, fragment, mAdView, mInterstitialAd), so whichever fragment runs
 * last owns them. The "app_ads" preference picks whether a com.facebook.ads banner and
 * interstitial or gms ones are loaded into the adView container. The back key leads to
 * Fragment_MoreBonus.
 */
package com.almedex.alwayspositive.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import java.util.EnumSet;

/**
 * Implements the com.facebook.ads AdListener so the banner built in facebookads can report to this
 * fragment; the four callbacks at the end do nothing.
 */
public class Fragment_Tasks extends Fragment implements AdListener {

    /**
     * Each row has its own preference flag for visibility and its own pair of count keys that
     * decide whether a click opens its task.
     */
    LinearLayout install, video, impression;

    /**
     * The container that receives whichever banner is built, the gms one in loadad or the
     * com.facebook.ads one in facebookads.
     */
    LinearLayout adView;
    /**
     * Exists only on the "fb" path; facebookads destroys any earlier instance before replacing it.
     */
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_task, container, false);

        adView = v.findViewById(R.id.adView);
        install = v.findViewById(R.id.install);
        video = v.findViewById(R.id.video);
        impression = v.findViewById(R.id.impression);

        // Writes the shared title view held statically by MainActivity, so MainActivity must have
        // set tvmain before this fragment is created.
        MainActivity.tvmain.setText(getResources().getString(R.string.tasks));
        // Only the exact value "disable" hides the row; any other value, including the empty
        // default when nothing is stored, shows it.
        String isinstallenable = PreferenceHelper.getString("is_today_close","");
        if (isinstallenable.equals("disable")){
            install.setVisibility(View.GONE);
        }
        else {
            install.setVisibility(View.VISIBLE);
        }

        String video_enable = PreferenceHelper.getString("isvideoenable","");

        if (video_enable.equals("disable")){
            video.setVisibility(View.GONE);
        }
        else {
            video.setVisibility(View.VISIBLE);
        }
        String impressin_enable = PreferenceHelper.getString("isimpressionenable","");
        if (impressin_enable.equals("disable")){
            impression.setVisibility(View.GONE);
        }
        else {
            impression.setVisibility(View.VISIBLE);
        }

        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts are stored as strings and compared as text: total "5" with today "5"
                // shows the dialog, while today "3" opens the task. When neither key is stored,
                // both read as "" and match, so the dialog appears.
                String total = PreferenceHelper.getString("total_click","");
                String today = PreferenceHelper.getString("today_click","");
                if (total.equals(today)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Your tasks for today is over for this option");
                    builder.show();
                }
                else {
                    // The manager and the new fragment are kept in MainActivity's static fields,
                    // and replace swaps the container content for the install task.
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_InstallTask();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.fragmentManager = getFragmentManager();
                String total = PreferenceHelper.getString("total_video","");
                String today = PreferenceHelper.getString("today_video","");
                if (total.equals(today)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Your tasks for today is over for this option");
                    builder.show();
                }
                else {
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_VideoTask();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
            }
        });

        impression.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String total = PreferenceHelper.getString("total_impression","");
                String today = PreferenceHelper.getString("today_impression","");
                if (total.equals(today)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Your tasks for today is over for this option");
                    builder.show();
                }
                else {
                    MainActivity.fragmentManager = getFragmentManager();
                    MainActivity.fragment = new Fragment_ImpressionTask();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
            }
        });
        // "fb" is matched ignoring case; any other value, including an empty one, takes the gms
        // path with the unit id stored under "banner".
        String appads_type = PreferenceHelper.getString("app_ads","");
        if (appads_type.equalsIgnoreCase("fb")){
            facebookads();
        }
        else {
            String banner = PreferenceHelper.getString("banner","");
            loadad(banner);
        }

        return v;
    }
    /**
     * Builds a gms banner into the static MainActivity.mAdView, adds it to this view's container,
     * and starts loading a gms interstitial whose unit id comes from "full".
     */
    public void loadad(String banner){
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(banner);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd has been called. Its only active callback reloads
        // the interstitial when it closes, so a fresh ad is being fetched for the next show.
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
                // Code to be executed when the interstitial ad is closed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

        });
    }
    /**
     * Destroys any earlier banner and interstitial before building new ones, so repeated calls do
     * not leave old SDK objects loaded. The banner reads its unit id from "banner" and the
     * interstitial from "full".
     */
    private void facebookads(){
        // fb ads
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }

        // create new view, cuz old one destroyed
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
        mAdView2.setAdListener(this);
        mAdView2.loadAd();

        // Load an interstitial ad
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }

        // Create the interstitial unit.
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full",""));
        // Most callbacks only log or return. A dismissal destroys the interstitial and clears the
        // field, so another facebookads call is needed before a new one exists.
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                if (!isAdded()) {
                    return;
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores callbacks from an instance other than the current
                // mInterstitialAd2.
                if (ad == mInterstitialAd2) {
                    // Ad error callback
                    Log.d("Interstitial ad failed", adError.getErrorMessage());

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad == mInterstitialAd2) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("Ad loaded.", ad.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                if (!isAdded()) {
                    return;
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // CacheFlag.VIDEO asks the SDK to cache video assets together with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus to receive key events, and focus is requested again on
        // each resume because it can move while the fragment is paused.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so a single press, which delivers both down and up,
                // navigates once. Returning true consumes the key so the activity's own back
                // handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();

                    return true;

                }
                return false;
            }
        });
    }

    /**
     * A plain method, not a Fragment override, reached only through the key listener. It closes
     * the drawer and swaps in Fragment_MoreBonus through the shared static manager.
     */
    public void onBackPressed() {

        MainActivity.drawerLayout.closeDrawer(Gravity.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container,MainActivity.fragment).commit();
    }

    @Override
    public void onError(Ad ad, AdError error) {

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
