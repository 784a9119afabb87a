/*
 * Rewards installing an app after opening the banner ad. Opening the ad records a time; closing it
 * scans installed packages for the APK file changed most recently. If that change is later than
 * the recorded time and within 10 minutes of it, the package name is posted with the user id. The
 * returned counters are then saved to preferences and the screen switches to Fragment_Tasks.
 * Counter texts are read from preferences only when the view is created.
 */
package com.almedex.alwayspositive.Fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.InstallTask.InstallSetting;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Fragment_InstallTask extends Fragment implements AdListener {


    LinearLayout adView;
    /**
     * Minutes from the recorded open time to the newest APK change, as found by the last scan.
     */
    long minutes = 0;
    public AdView mAdView;
    public AdView mAdView1;
    private InterstitialAd mInterstitialAd2;
    private com.facebook.ads.AdView mAdView2;
    TextView tvsuc, tvpending, total_credit;

    TextView todaysoffer;
    /**
     * Stays 0 until the ad is opened. With 0, the newest app's epoch time gives a huge minute
     * count, so the 10-minute check rejects it.
     */
    long time = 0;
    String latestpackageName, appName;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_install, container, false);
        adView = rootView.findViewById(R.id.adView);
        todaysoffer = rootView.findViewById(R.id.todaysoffer);
        todaysoffer.setText(PreferenceHelper.getString("install_msg", ""));
        // The banner uses the "banner" unit id and is added to the adView container below.
        mAdView = new AdView(getActivity());
        mAdView.setAdSize(AdSize.BANNER);

        mAdView.setAdUnitId(PreferenceHelper.getString("banner", ""));

        total_credit = rootView.findViewById(R.id.total_credit);
        tvsuc = rootView.findViewById(R.id.tvsuc);
        tvpending = rootView.findViewById(R.id.tvpending);
        total_credit.setText("Total Task:" + PreferenceHelper.getString("total_click", ""));
        tvsuc.setText("Successs Task:" + PreferenceHelper.getString("today_click", ""));
        // Pending equals total minus today; for example, total "20" and today "7" show 13.
        tvpending.setText("Pending Task:" + (Integer.parseInt(PreferenceHelper.getString("total_click", "")) - Integer.parseInt(PreferenceHelper.getString("today_click", ""))));

        adView = rootView.findViewById(R.id.adView);
        adView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // The listener is attached after loadAd is called but still receives the open and close
        // events that follow.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdOpened() {
                // Remember when the ad was opened to match a later install
                Calendar cal = Calendar.getInstance();
                // Epoch milliseconds, the same scale as File.lastModified, so the two can be
                // subtracted directly.
                time = cal.getTimeInMillis();
                Log.e("Time Class ", " Time value in millisecinds " + time);
            }

            @Override
            public void onAdClosed() {
                // The install check runs only when the user comes back from the opened ad.
                getlastappinstalled();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {

            }

        });
        return rootView;
    }

    /**
     * Builds another gms banner into the container and replaces the shared MainActivity
     * interstitial with one that requests a new ad after each close.
     */
    public void loadad(String adUnitId) {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView = new AdView(MainActivity.context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(adUnitId);

        mAdView.loadAd(adRequest);
        adView.addView(mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {

            }

        });
    }


    /**
     * Uses each APK's file modification time as its install or update time and keeps the largest
     * one. For example, time 1,000,000 and a newest file at 1,300,000 differ by 300,000 ms, which
     * is 5 minutes, so the app is accepted.
     */
    public void getlastappinstalled() {
        PackageManager packageManager = getActivity().getPackageManager();
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        long last_update_time = 0;
        long updateTime = 0;
        // Reset before each scan so an earlier result cannot carry over; with no newer file both
        // stay null.
        latestpackageName = null;
        appName = null;
        // Find the most recently installed or updated app
        for (ApplicationInfo applicationInfo : applications) {
            String appFile = applicationInfo.sourceDir;
            File file = new File(appFile);
            // java.io.File returns 0 for a file it cannot read, and 0 never beats the strict
            // greater-than check below.
            long installed = file.lastModified(); //Epoch Time
            last_update_time = installed;
            if (last_update_time > updateTime) {
                updateTime = last_update_time;

                latestpackageName = applicationInfo.packageName;
                Log.d("Last", latestpackageName);
                appName = applicationInfo.loadLabel(packageManager).toString();

                // Recomputed only when a newer file is found, so after the loop it describes the
                // newest app alone.
                long difference = (updateTime - time);
                minutes = TimeUnit.MILLISECONDS.toMinutes(difference);
                Log.d("minits", "" + minutes);
            }
        }


        // Accept only an app installed within 10 minutes after the ad was opened
        if (minutes <= 10 && time < updateTime) {
            GetInstallapp();
        } else {
            Toast.makeText(getActivity(), "New Application Not Found", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Must run after getlastappinstalled, because the package name comes from that scan.
     */
    private Map<String, String> passParameter() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("user_id", PreferenceHelper.getString("id", ""));
        parameter.put("package_name", latestpackageName);
        Log.d("password", parameter.toString());
        return parameter;
    }

    private void GetInstallapp() {
        // Offline, nothing is sent and no message appears.
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            WebServices api = ApiHandler.getClient("https://api-host.example/c1/love-status/api/").create(WebServices.class);
            api.installApp(passParameter()).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<InstallSetting>() {
                        @Override
                        public void onSuccess(InstallSetting obj) {
                            MainActivity.loader.setVisibility(View.GONE);
                            Log.d("Response_code", obj.getMessage());
                            if (obj.getStatus() == 200) {
                                // Stores the server's counters as strings; today_click and balance
                                // are turned into text by concatenation.
                                PreferenceHelper.putString("total_click", obj.getData().getTotalClick());
                                PreferenceHelper.putString("today_click", obj.getData().getTodayClick() + "");
                                PreferenceHelper.putString("balance", obj.getData().getBalance() + "");
                                PreferenceHelper.putString("is_today_close", obj.getData().getIsAdsclickEnable());
                                SpinnerRoll.AlertMsg(MainActivity.context, "Suuccessfull!");
                                // The response can arrive after the fragment is detached, and
                                // onBackPressed needs getFragmentManager, so it only navigates
                                // while added.
                                if (isAdded()) {
                                    onBackPressed();
                                }
                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.context, obj.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Always leaves for Fragment_Tasks by replacing the container, with no back-stack entry.
     */
    public void onBackPressed() {
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Tasks();
        MainActivity.fragmentManager.beginTransaction()
                .replace(R.id.container, MainActivity.fragment)
                .commit();
    }


    /**
     * The com.facebook.ads AdListener callbacks are empty; this fragment reacts only to gms banner
     * events.
     */
    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


}
