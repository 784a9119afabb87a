/*
 * Shows the user's referral message, points and code, and lets them share the code as plain text
 * or copy it to the clipboard. In onCreateView it also loads a banner and an interstitial ad,
 * picking one of two ad libraries from the stored "app_ads" preference. It shares state with
 * MainActivity through that class's static fields: the title view, the ad instances, the drawer,
 * the fragment manager and the current fragment. onResume takes over the back key so that it swaps
 * this screen for Fragment_MoreBonus.
 */
package com.almedex.alwayspositive.Fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.PreferenceHelper;

import java.util.EnumSet;

/**
 * Implementing the Facebook AdListener lets this fragment act as the listener for its own Facebook
 * banner in facebookads; all four of its callbacks are empty.
 */
public class Fragment_Refer extends Fragment implements AdListener {

    TextView code;
    Button send;
    String pin;
    /**
     * Holds whichever banner view gets added, Facebook or Google, depending on the ad preference.
     */
    LinearLayout adView;
    TextView refer_text;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_refer, container, false);
        // Writes the title into MainActivity's static tvmain, so that view must exist before this
        // fragment's view is created.
        MainActivity.tvmain.setText(getResources().getString(R.string.refer_to_friends));
        adView = v.findViewById(R.id.adView);
        refer_text=v.findViewById(R.id.refer_text);
        // Joins the message and the point value with two spaces; a missing preference reads as "",
        // so with neither set the text is just those spaces.
        refer_text.setText(PreferenceHelper.getString("referral_msg","")+"  "+PreferenceHelper.getString("referral_point",""));

        code=v.findViewById(R.id.code);
        send=v.findViewById(R.id.send);
        // The code shown is read once here, while the share button reads "my_pin" again on each
        // click.
        pin=PreferenceHelper.getString("my_pin","");
        code.setText(pin);

        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                final String AppName= getActivity().getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the referral message, then the code, then a store link built
                // from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        PreferenceHelper.getString("referral_msg","")+" \n use this Refer Code: "+ PreferenceHelper.getString(
                                "my_pin","")+"\n https://play.google.com/store/apps/details?id="+ AppName);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // Copies what is displayed, which is the "my_pin" value set above.
                clipboard.setText(code.getText().toString());
                Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

            }
        });

        // A case-insensitive "fb" selects Facebook ads; any other value, including an empty or
        // missing one, falls back to Google ads.
        if(PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else{
            loadad(PreferenceHelper.getString("banner",""));
        }

        return v;
    }

    /**
     * Creates a Google banner and an interstitial, stores both in MainActivity's static fields and
     * replaces whatever instances were there. The interstitial is only loaded here and shown
     * elsewhere.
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
                // Reloads the shared interstitial after it closes, so the next caller finds a
                // fresh ad ready.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Destroys any earlier Facebook banner or interstitial before making new ones. It reads the
     * same "banner" and "full" keys as the Google path, so the stored ids must belong to the
     * network chosen.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }
        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner",""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.addView(mAdView2);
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
                isAdded();
                // A dismissed interstitial is destroyed and the field set to null, so another one
                // appears only after facebookads runs again.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs only when the callback comes from the current interstitial.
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
        // Preloads the interstitial, video assets included.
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


    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to get key events; acting only on ACTION_UP
        // runs the back handler once per press.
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
     * Closes the drawer and swaps the container to Fragment_MoreBonus, storing the manager and the
     * new fragment in MainActivity's static fields.
     */
    public void onBackPressed() {
        MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

    }
}
