/*
 * Shows the stored video-task counts and lets the user watch a rewarded video. When the video
 * completes, a credit request is posted to the backend, and the counts and balance it returns are
 * saved. Either a com.facebook.ads rewarded ad with banner and interstitial or a gms rewarded ad
 * with banner is prepared, chosen by the "app_ads" preference. Control runs from the Watch button
 * to the Dailycheckinmsg dialog, then to whichever rewarded ad is loaded, then to a completion
 * callback that calls callVideo. A successful response updates PreferenceHelper and navigates back
 * to Fragment_Tasks, which reads those same keys.
 */
package com.almedex.alwayspositive.Fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.taskvideo.VideoSetting;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to the gms rewarded video, where only onRewardedVideoCompleted acts, and to the
 * com.facebook.ads banner, whose callbacks are empty.
 */
public class Fragment_VideoTask extends Fragment implements RewardedVideoAdListener, AdListener {


    /**
     * Crediting is driven by onRewardedVideoCompleted, not by this reward callback, which does
     * nothing.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    TextView todaysoffer,tvpending,tvsuc,total;
    Button Watch;

    LinearLayout adView;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;
    /**
     * Only the "fb" path assigns fRewardedVideoAd and only the other path assigns
     * mRewardedVideoAd, so one of the two stays null; Dailycheckinmsg relies on this null check.
     */
    RewardedVideoAd fRewardedVideoAd;

    public com.google.android.gms.ads.reward.RewardedVideoAd mRewardedVideoAd;
    String Videoid = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_video, container, false);

        adView = v.findViewById(R.id.adView);
        todaysoffer = v.findViewById(R.id.todaysoffer);
        Watch = v.findViewById(R.id.video);
        total = v.findViewById(R.id.total_credit);

        tvpending = v.findViewById(R.id.tvpending);
        tvsuc = v.findViewById(R.id.tvsuc);
        // The offer text is read from the "impressin_msg" key.
        String impressin_msg = PreferenceHelper.getString("impressin_msg","");
        todaysoffer.setText(impressin_msg);

        String totalvideo = PreferenceHelper.getString("total_video","");
        String todayvideo = PreferenceHelper.getString("today_video","");
        total.setText("Total Offer:"+totalvideo);
        tvsuc.setText("Your Success Offer:"+todayvideo);
        // Pending is total minus today. For example, "10" and "4" give "Pending Offer:6".
        // Integer.valueOf throws NumberFormatException when either value is empty or not a whole
        // number, which stops view creation.
        Integer intpen = Integer.valueOf(totalvideo)- Integer.valueOf(todayvideo);
        tvpending.setText("Pending Offer:"+intpen);

        Watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is not shown directly; the user first confirms in Dailycheckinmsg.
                Dailycheckinmsg();
            }
        });

        String appads_type = PreferenceHelper.getString("app_ads","");
        if (appads_type.equalsIgnoreCase("fb")){
            loadRewardedVideofbAd();
            // The listener is attached right after loading starts. Only completion matters: it
            // credits the watch and begins loading the next ad so the button can be used again.
            fRewardedVideoAd.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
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
                public void onRewardedVideoCompleted() {
                    callVideo();
                    fRewardedVideoAd.loadAd();

                }

                @Override
                public void onRewardedVideoClosed() {

                }
            });

            // This runs in the same call that started loading, so the ad is shown on opening only
            // if it already reports loaded; otherwise the user sees the retry message.
            if (fRewardedVideoAd.isAdLoaded()) {
                fRewardedVideoAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Please try after sometime");
                builder.show();
            }
            facebookads();
        }
        else {
            String banner = PreferenceHelper.getString("banner","");
            loadad(banner);
            // Gets the activity-bound gms rewarded instance, routes its callbacks to this
            // fragment, and loads it with the "video_banner" unit id.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
        return v;
    }

    /**
     * Does nothing without a connection. Otherwise it shows the shared loader, posts passParameter
     * to WebServices.video on an io thread, and handles the VideoSetting result on the main thread
     * so the views and preferences can be touched.
     */
    private void callVideo() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
        WebServices apiService =
                ApiHandler.getClient("https://app-backend.example/c1/love-status/api/").create(WebServices.class);
        apiService.video(passParameter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<VideoSetting>() {
                    @Override
                    public void onSuccess(VideoSetting value) {
                        Log.d("Response_code", value.getMessage());
                        // Status 200 here is a field of the response body. On success,
                        // total_video, today_video, balance and isvideoenable are stored; these
                        // are the keys Fragment_Tasks reads to gate and hide the video row.
                        if (value.getStatus() == 200) {
                            PreferenceHelper.putString("total_video", value.getData().getTotalVideo());
                            PreferenceHelper.putString("today_video", ""+ value.getData().getTodayVideo());
                            PreferenceHelper.putString("balance", ""+value.getData().getBalance());
                            String is_video_enable = value.getData().getIsVideoEnable();
                            PreferenceHelper.putString("isvideoenable",is_video_enable);

                            SpinnerRoll.AlertMsg(MainActivity.context,
                                    "Successfull !");
                            // The response can arrive after the fragment has been detached, and
                            // onBackPressed needs getFragmentManager, so navigation happens only
                            // while it is attached.
                            if (isAdded()) {
                                onBackPressed();
                            }
                        } else  {
                            SpinnerRoll.AlertMsg(MainActivity.context, value.getMessage());
                        }
                        // The loader is hidden on both branches. onError hides it too but shows no
                        // message, so a failed request leaves the counts unchanged.
                        MainActivity.loader.setVisibility(View.GONE);



                    }

                    @Override
                    public void onError(Throwable e) {
                        MainActivity.loader.setVisibility(View.GONE);

                    }
                });
    }
    }
    /**
     * Sends the user id stored under "id" and the fixed type "video"; this map is what the backend
     * credits against.
     */
    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PreferenceHelper.getString("id",""));
        map.put("type", "video");
        Log.d("password", map.toString());
        return map;
    }
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(PreferenceHelper.getString("video_banner",""),
                new AdRequest.Builder().build());
    }
    /**
     * Same as the task menu's banner setup. It overwrites the static MainActivity.mAdView and
     * mInterstitialAd with new gms instances, and the interstitial is reloaded each time it
     * closes.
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
     * Destroys and rebuilds the com.facebook.ads banner and interstitial from the "banner" and
     * "full" unit ids. A dismissed interstitial is destroyed and cleared, so a new one needs
     * another call here.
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
                // Callbacks are acted on only when they come from the current interstitial
                // instance.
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

        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    ProgressDialog pd = null;

    /**
     * The dialog cannot be cancelled by tapping outside, so the user must pick Continue or Cancel.
     * Continue checks the gms ad first, then the com.facebook.ads one, and shows a retry message
     * when neither has loaded.
     */
    public void Dailycheckinmsg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Your permission required!");
        builder.setMessage("You have to watch full video to get Daily Check in points");
        builder.setCancelable(false);
        builder.setPositiveButton("Continue",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The confirmation dialog is dismissed before the ad opens over the screen.
                dialogInterface.cancel();
                Log.e("Vad",PreferenceHelper.getString("video_banner",""));
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else if (fRewardedVideoAd != null && fRewardedVideoAd.isAdLoaded()) {
                    fRewardedVideoAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Please try after sometime");
                    builder.show();
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });


        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is taken again on every resume so the root view receives the back key through its
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press navigate once, and returning true keeps
                // the activity's default back handling from running as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();

                    return true;

                }
                return false;
            }
        });
    }

    /**
     * Returns to Fragment_Tasks. Because that fragment rebuilds its rows from preferences, counts
     * and flags saved by callVideo show up there.
     */
    public void onBackPressed() {

        MainActivity.drawerLayout.closeDrawer(Gravity.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Tasks();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container,MainActivity.fragment).commit();
    }
    /**
     * On the gms path, finishing the video is what triggers the backend credit.
     */
    @Override
    public void onRewardedVideoCompleted() {
        callVideo();
    }
    /**
     * Uses the same "video_banner" key as the gms path for the rewarded unit id and starts loading
     * straight away.
     */
    private void loadRewardedVideofbAd() {
        fRewardedVideoAd = new RewardedVideoAd(getActivity(), PreferenceHelper.getString("video_banner",""));
        fRewardedVideoAd.loadAd();

    }

    /**
     * The com.facebook.ads banner callbacks set by facebookads do nothing.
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
