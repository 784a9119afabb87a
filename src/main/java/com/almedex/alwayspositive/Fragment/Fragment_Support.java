/*
 * A help and support form. The user types a subject and a description, and Send posts them with
 * the stored user id to a backend, using a WebServices client and an RxJava Single. The History
 * button opens Fragment_HelpHistory, and the back key returns to Fragment_MoreBonus. Ads load the
 * same way as on the refer screen, picked by the "app_ads" preference. MainActivity's static
 * fields supply the context, the loader view and the title view, and take the current fragment and
 * manager.
 */
package com.almedex.alwayspositive.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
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
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.help.HelpSendSetting;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the listener for its own Facebook banner; those callbacks do nothing.
 */
public class Fragment_Support extends Fragment implements AdListener {
    Button history, send;
    EditText subject, discription;
    LinearLayout adView;
    /**
     * Hold the values taken at the last Send click; passParameter reads them, so they must be set
     * before Help runs.
     */
    String sSubject, sDiscription;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_support, container, false);

        adView = v.findViewById(R.id.adView);
        history = v.findViewById(R.id.history);
        send = v.findViewById(R.id.send);
        MainActivity.tvmain.setText(getResources().getString(R.string.help_amp_support));

        subject = v.findViewById(R.id.subject);
        discription = v.findViewById(R.id.discription);

        history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                MainActivity.fragmentManager = getFragmentManager();
                // getFragmentManager can return null when the fragment is not attached, so the
                // swap is skipped in that case.
                if (MainActivity.fragmentManager != null)
                {
                    MainActivity.fragment = new Fragment_HelpHistory();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                sSubject=subject.getText().toString();
                sDiscription=discription.getText().toString();

                // matches("") is true only for an exactly empty string, so a field holding only
                // spaces, such as " ", passes and is sent.
                if(sSubject.matches("") || sDiscription.matches("")){
                    Toast.makeText(MainActivity.context, "Enter Proper Data", Toast.LENGTH_SHORT).show();
                }else{
                    Help();
                }
            }
        });

        subject.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back pressed in the field is consumed here and makes the field non-focusable,
                // rather than leaving the screen; nothing in this file makes it focusable again.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    subject.setFocusableInTouchMode(false);
                    subject.setFocusable(false);
                    return true;
                }
                return false;
            }
        });

        discription.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    discription.setFocusableInTouchMode(false);
                    discription.setFocusable(false);
                    return true;
                }
                return false;
            }
        });

        // "fb", in any letter case, picks Facebook ads; every other value, including empty, picks
        // Google ads.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else{
            loadad(PreferenceHelper.getString("banner",""));
        }

        return v;
    }

    /**
     * Replaces MainActivity's static Google banner and interstitial with new ones, taking their
     * ids from "banner" and "full".
     */
    public void loadad(String banner_id) {
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(banner_id);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView( MainActivity.mAdView);

        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full",""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Loads a new ad once the interstitial closes, so the shared instance stays ready.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }


    /**
     * Clears any earlier Facebook ads first, so repeated calls leave no live banner or
     * interstitial from an earlier call.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }

        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adView.addView(mAdView2);

        // Request an ad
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
                isAdded();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Once dismissed, the interstitial is destroyed and cleared; only a new
                // facebookads call makes another.
                isAdded();
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Filters out callbacks that don't belong to the current interstitial.
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != mInterstitialAd2) {
                    return;
                }
                Log.d("Ad loaded.", ad.toString());
            }

            @Override
            public void onAdClicked(Ad ad) {
                isAdded();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Load a new interstitial.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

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

    /**
     * Without a connection it returns quietly, with no message and no loader shown.
     */
    private void Help()
    {
        if(SpinnerRoll.isInternetAvailable(MainActivity.context))
        {
            // Shows the shared loader; both onSuccess and onError hide it again.
            MainActivity.loader.setVisibility(View.VISIBLE);
            // Builds the API client for the fixed base URL on each send.
            WebServices api = ApiHandler.getClient("https://api.backend.example/c1/love-status/api/").create(WebServices.class);

            Single<HelpSendSetting> call = api.SendHelp(passParameter());
            // The request runs on an IO thread and the result comes back on the main thread, so
            // the callbacks can touch views directly.
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<HelpSendSetting>(){

                @Override
                public void onSuccess(HelpSendSetting response) {
                    Log.d("Response_code", response.getMessage());
                    // Success is judged by the status field in the body: 200 clears both fields
                    // and shows a toast, and any other value shows the server's message in an
                    // alert.
                    if (response.getStatus() == 200)
                    {
                        subject.setText("");
                        discription.setText("");
                        Toast.makeText(MainActivity.context, "Your request sent successfully, we will be reply you shortly", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        SpinnerRoll.AlertMsg(MainActivity.context, response.getMessage());
                    }
                    MainActivity.loader.setVisibility(View.GONE);
                }
                @Override
                public void onError(Throwable e) {
                    // A network or parse failure only hides the loader, and the typed text is
                    // kept.
                    MainActivity.loader.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Builds the form body: the stored "id" as user_id (empty if missing), with the subject as
     * title and the description as question.
     */
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", PreferenceHelper.getString("id",""));
        params.put("title", sSubject);
        params.put("question", sDiscription);

        Log.d("password", params.toString());
        return params;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view takes focus so its key listener gets the back key, acting on key up so
        // each press counts once.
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
     * Closes the drawer, then replaces the container with Fragment_MoreBonus and records the
     * manager and the fragment in MainActivity.
     */
    public void onBackPressed() {
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);

        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }
}
