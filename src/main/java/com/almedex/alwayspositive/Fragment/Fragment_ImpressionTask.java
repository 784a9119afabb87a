/*
 * Runs an impression task: a dialog first shows the user's total, completed and pending offer
 * counts from preferences, then photos are loaded into a three-column grid and all flipped after
 * fifteen seconds. PhotoApi calls back into onSuccess or onFailure; ImageAdapter calls back into
 * ColorQuizClicked, which sends the impression to the server. A 200 response writes the new counts
 * and balance to preferences and leaves for Fragment_Tasks through onBackPressed. The static i is
 * reset to 0 on view creation and set to 1 on leaving. Ads follow the same Facebook-or-Google
 * choice as other fragments, using MainActivity's static ad fields.
 */
package com.almedex.alwayspositive.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.almedex.alwayspositive.Adapter.ImageAdapter;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.ColorQuizClickListener;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.taskimpresssion.ImpressionSetting;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PhotoApi;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_ImpressionTask extends Fragment implements PhotoApi.PhotoListener, ColorQuizClickListener, AdListener {
    /**
     * Static, so it is shared by every instance: 0 while the view is freshly created, 1 once
     * onBackPressed has run.
     */
    public static int i;

    /**
     * Null until photos arrive; cancelled when leaving so onFinish does not flip images after the
     * fragment is replaced.
     */
    CountDownTimer countDownTimer;
    LinearLayout adView;
    TextView done;
    private AdView mAdView2;
    private ImageAdapter mAdapter;
    private InterstitialAd mInterstitialAd2;
    GridLayoutManager recyclerViewLayoutManager;
    RecyclerView recycler_view;
    TextView remain;
    TextView total;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_impression, container, false);
        this.recycler_view = view.findViewById(R.id.recycler_view);
        i = 0;
        this.adView = view.findViewById(R.id.adView);
        this.recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 3);
        this.recycler_view.setLayoutManager(this.recyclerViewLayoutManager);
        // The dialog layout is inflated with no parent because the AlertDialog supplies its own
        // container.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.impression_point, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);
        this.total = dialogView.findViewById(R.id.imptotal);
        this.done = dialogView.findViewById(R.id.impdone);
        this.remain = dialogView.findViewById(R.id.impremain);
        String totalImpression = PreferenceHelper.getString("total_impression", "");
        String todayImpression = PreferenceHelper.getString("today_impression", "");
        this.total.setText("Total Offer: " + totalImpression);
        this.done.setText("Your Success Offer: " + todayImpression);
        // Pending is total minus today's count, e.g. "10" and "4" give "Pending Offer: 6"; both
        // preferences must hold integer text for parseInt.
        this.remain.setText("Pending Offer: " + (Integer.parseInt(totalImpression) - Integer.parseInt(todayImpression)));
        // The dialog can be dismissed by the user; no reference to it is kept, so the fragment
        // never closes it.
        builder.setCancelable(true);
        builder.create().show();
        // PhotoApi gets this fragment as its listener; the grid stays empty until onSuccess
        // delivers URLs.
        new PhotoApi(this).getPhotos();
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return view;
    }

    /**
     * Builds a Google banner for unit s and an interstitial for the "full" preference unit, stores
     * both in MainActivity static fields, and attaches only the banner here.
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

            public void onAdClosed() {
                // Reloading after close keeps a newly requested ad in the shared interstitial.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Destroys any earlier Facebook banner and interstitial before creating new ones; the banner
     * reports to this fragment, the interstitial's listener only logs and releases itself on
     * dismissal.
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
                // The identity check skips callbacks from an interstitial that is no longer the
                // current one.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            public void onInterstitialDisplayed(Ad ad) {
                isAdded();
            }

            public void onInterstitialDismissed(Ad ad) {
                isAdded();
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
        // The VIDEO cache flag asks the SDK to prefetch video media with the ad.
        this.mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                onBackPressed();
                return true;
            }
        });
    }

    public void onBackPressed() {
        // Set before the transaction so that i reads 1 from the moment the user leaves.
        i = 1;
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        // The timer is null if photos never arrived, e.g. after onFailure.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Tasks();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    /**
     * Every click the adapter reports triggers one impression request; the data string is not
     * used.
     */
    public void ColorQuizClicked(String data) {
        GetImpression();
    }

    /**
     * A new adapter is built for each photo list and given this fragment as its click listener.
     */
    public void onSuccess(List<String> photoUrls) {
        this.mAdapter = new ImageAdapter(photoUrls, getActivity(), this);
        this.recycler_view.setAdapter(this.mAdapter);
        // Flip all images over once the 15 second viewing time is up
        this.countDownTimer = new CountDownTimer(15000, 1000) {
            // The one-second ticks do nothing; only the end of the 15000 ms span matters.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                mAdapter.flipAllImages();
            }
        }.start();
    }

    public void onFailure() {
        Toast.makeText(getActivity(), "Error while loading image from Flikr.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Request body holds the stored user id and the fixed type "impression"; the map is also
     * logged.
     */
    private Map<String, String> passParameter() {
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", PreferenceHelper.getString("id", ""));
        param.put("type", "impression");
        Log.d("password", param.toString());
        return param;
    }

    /**
     * Runs only when SpinnerRoll reports connectivity; otherwise the click does nothing and the
     * loader is never shown.
     */
    private void GetImpression() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getClient("https://service.example/c1/love-status/api/").create(WebServices.class).impression(passParameter()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<ImpressionSetting>() {
                public void onSuccess(ImpressionSetting setting) {
                    MainActivity.loader.setVisibility(View.GONE);
                    Log.d("Response_code", setting.getMessage());
                    if (setting.getStatus() == 200) {
                        // The stored counts feed the dialog on the next onCreateView; numeric
                        // fields are turned into text by appending an empty string.
                        PreferenceHelper.putString("total_impression", setting.getImpressionData().getTotalImpression());
                        PreferenceHelper.putString("today_impression", setting.getImpressionData().getTodayImpression() + "");
                        PreferenceHelper.putString("balance", setting.getImpressionData().getBalance() + "");
                        PreferenceHelper.putString("isimpressionenable", setting.getImpressionData().getIsImpressionEnable());
                        SpinnerRoll.AlertMsg(MainActivity.context, "Successfull !");
                        // The response can arrive after the fragment has been detached, when
                        // onBackPressed's getFragmentManager would not be usable.
                        if (isAdded()) {
                            onBackPressed();
                        }
                    } else {
                        // A non-200 status shows the server message and the user stays on this
                        // screen.
                        SpinnerRoll.AlertMsg(MainActivity.context, setting.getMessage());
                    }
                }

                // Failures only hide the loader; no message is shown and preferences are
                // unchanged.
                public void onError(Throwable e) {
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * These four banner callbacks, required by AdListener, are left empty.
     */
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
