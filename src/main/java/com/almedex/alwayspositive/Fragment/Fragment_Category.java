/*
 * Lists content categories in a two-column grid and opens the item list for a tapped category,
 * sometimes after an interstitial ad. onCreateView requests the categories and sets up a banner
 * and a preloaded interstitial from the Facebook or the Google SDK, chosen by the app_ads
 * preference. On success the response data becomes the adapter's list, with this fragment as its
 * ClickListner. onClickCategory clears SpinnerRoll.returnList and shows the interstitial if one is
 * ready; transaction then records the category id in returnList and swaps in Fragment_InfoList
 * with that id. The back key, hooked in onResume, returns to Fragment_Menu.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.almedex.alwayspositive.Adapter.Adapter_Category;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.ClickListner;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.category.CategoryData;
import com.almedex.alwayspositive.Model.category.CategorySetting;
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

public class Fragment_Category extends Fragment implements AdListener, ClickListner {
    RecyclerView rec_category;
    /**
     * Starts as an empty list and is replaced wholesale by the response list on success.
     */
    List<CategoryData> categoryData = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    LinearLayout adView;

    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_category,container,false);
        MainActivity.tvmain.setText(getResources().getString(R.string.more_catgory));
        adView=view.findViewById(R.id.adView);
        rec_category=view.findViewById(R.id.rec_category);
        // Lays out two category cells per row.
        gridLayoutManager=new GridLayoutManager(MainActivity.context,2);
        rec_category.setLayoutManager(gridLayoutManager);
        GetCategory();
        // The same SDK choice as elsewhere: fb, in any case, selects Facebook, and every other
        // value, including the empty default, selects Google.
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){
            facebookads();
        }else{
            loadad(PreferenceHelper.getString("banner",""));
        }

        return view;

    }
    /**
     * Creates a Google banner with the given unit id inside the adView container, plus a Google
     * interstitial whose id comes from the full preference. Both are stored in static MainActivity
     * fields, so each call replaces whatever an earlier screen stored, and onClickCategory reads
     * the interstitial from there.
     */
    public  void loadad(String adUnitId){
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adUnitId);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);

        MainActivity.mInterstitialAd= new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        // This listener only reloads the ad after each close. onClickCategory swaps it for a
        // listener that also opens the category.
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
                MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * The Facebook counterpart of loadad. It rebuilds the banner and the interstitial from the
     * banner and full preferences, destroying any earlier instances first.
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

                if(isAdded()) {

                }

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                if(isAdded()) {

                }
                // Because the interstitial is destroyed and nulled on dismissal, a second tap in
                // the same view finds it null and opens the category without an ad.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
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

        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Does nothing without a connection, which leaves the grid empty. On status 200 a new adapter
     * is built from the returned list. Any other status raises an alert with the server's message,
     * and an error only hides the loader.
     */
    private void GetCategory() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);

            WebServices webServices = ApiHandler.getClient("https://backend.example/c1/love-status/api/").create(WebServices.class);
            Single<CategorySetting> call = webServices.GetCategory("");
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<CategorySetting>() {
                        @Override
                        public void onSuccess(CategorySetting response) {
                            Log.d("Response_code", response.getMessage());
                            if (response.getStatus() == 200) {
                                // The grid gets its adapter only here, so it shows nothing until a
                                // response with status 200 arrives.
                                categoryData = response.getData();
                                rec_category.setAdapter(new Adapter_Category(categoryData,Fragment_Category.this));
                            }
                            else {
                                SpinnerRoll.AlertMsg(MainActivity.context,response.getMessage());
                            }

                            MainActivity.loader.setVisibility(View.GONE);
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
        // Focus is requested so that the root view receives key events; only the release of the
        // back key is consumed, and it leads to Fragment_Menu.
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
     * Closes the drawer and shows a fresh Fragment_Menu in the container, without adding to the
     * back stack.
     */
    public void onBackPressed() {
        MainActivity.drawerLayout.closeDrawer(Gravity.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_Menu();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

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


    /**
     * The fragment manager is stored in the static MainActivity field first, because transaction
     * reads it from there, possibly later from an ad callback.
     */
    @Override
    public void onClickCategory( final String cid) {

        MainActivity.fragmentManager = getFragmentManager();
        // Clearing the list here means it holds only this category's id once transaction appends
        // to it.
        if (SpinnerRoll.returnList.size()>0){
            SpinnerRoll.returnList.clear();
        }
        if (PreferenceHelper.getString("app_ads","").equalsIgnoreCase("fb")){

            // The Facebook interstitial is shown and navigation starts at once, without waiting
            // for the ad to be dismissed. If no ad is loaded, the category opens directly.
            if (mInterstitialAd2 != null && mInterstitialAd2.isAdLoaded()) {
                mInterstitialAd2.show();
                transaction(cid);
            }else{
                transaction(cid);
            }

        }else{
            // Reads the shared Google interstitial that the most recent loadad call stored,
            // whether it was this screen's call or an earlier screen's.
            if (MainActivity.mInterstitialAd.isLoaded()) {
                MainActivity.mInterstitialAd.show();
                // open the list only after the interstitial is closed
                MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Setting this listener dropped the one loadad installed, so this listener
                        // must also reload the ad for a later tap to have one ready to show.
                        super.onAdClosed();
                        transaction(cid);
                        MainActivity.mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

                    }
                });
            }  else{
                transaction(cid);
            }

        }
    }

    private void transaction(String cid) {
        // The manager was captured at click time. If it is null, the screen is not replaced and
        // returnList stays cleared.
        if (MainActivity.fragmentManager != null) {
            SpinnerRoll.returnList.add(""+cid);
            Bundle bundle = new Bundle();
            // Fragment_InfoList receives the id under the CATEGORY_ID key. Prefixing it with an
            // empty string turns a null id into the text null.
            bundle.putString("CATEGORY_ID",""+cid);
            MainActivity.fragment = new Fragment_InfoList();
            MainActivity.fragment.setArguments(bundle);
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();

        }
    }
}
