/*
 * Shows one category's entries in a vertical list and its related categories in a horizontal list,
 * both loaded from the web service for the current id. The id first comes from the "CATEGORY_ID"
 * argument. Tapping a related item pushes its id onto SpinnerRoll.returnList and reloads. The back
 * key pops that list to reload the previous id, or opens Fragment_Category once one entry or none
 * is left. The "app_ads" preference picks com.facebook.ads views or gms ad views, and the gms ones
 * live in MainActivity statics shared with other screens.
 */
package com.almedex.alwayspositive.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.almedex.alwayspositive.Adapter.Adapter_SingleInfoList;
import com.almedex.alwayspositive.Adapter.RelatedInfoAdapter;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.RelatedClickListner;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.InfoListSingleData;
import com.almedex.alwayspositive.Model.InfoListSingleRelated;
import com.almedex.alwayspositive.Model.InfoListSingleSetting;
import com.almedex.alwayspositive.Model.InfoListSingleSubContent;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Implements the com.facebook.ads banner callbacks, which are left empty, and RelatedClickListner
 * so that RelatedInfoAdapter can report taps back here.
 */
public class Fragment_InfoList extends Fragment implements AdListener, RelatedClickListner {

    RecyclerView rec_info, rec_related;
    LinearLayoutManager linearLayoutManager;
    LinearLayout adView;
    /**
     * The category being shown; every GetCategory call sends this value, and both RelatedClick and
     * onBackPressed overwrite it before reloading.
     */
    String id = "";
    /**
     * Replaced by the response's list on each success, so later clear() calls empty the very list
     * the current adapter displays.
     */
    List<InfoListSingleSubContent> subContent = new ArrayList<>();
    List<InfoListSingleRelated> relateds = new ArrayList<>();
    TextView tv_related;
    private com.facebook.ads.AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_infolist, container, false);
        adView = rootView.findViewById(R.id.adView);
        rec_info = rootView.findViewById(R.id.rec_info);
        rec_related = rootView.findViewById(R.id.rec_related);
        tv_related = rootView.findViewById(R.id.tv_related);
        tv_related.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(MainActivity.context, RecyclerView.VERTICAL, false);
        rec_info.setLayoutManager(linearLayoutManager);
        // The field is reused: the vertical manager stays attached to rec_info, and the field ends
        // up holding the horizontal one.
        linearLayoutManager = new LinearLayoutManager(MainActivity.context, RecyclerView.HORIZONTAL, false);
        rec_related.setLayoutManager(linearLayoutManager);
        Bundle bun = getArguments();
        if (bun != null) {
            // Bundle.getString gives null when the key is missing, so id can turn from empty into
            // null here.
            id = bun.getString("CATEGORY_ID");
        }
        // The request runs asynchronously, so the ad setup below proceeds without waiting for
        // content.
        GetCategory();
        // A case-insensitive "fb" selects the com.facebook.ads path; any other value, including
        // the empty default, takes the gms path.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }
        return rootView;
    }

    private void GetCategory() {
        // When offline nothing happens at all: no loader, no alert, and the lists keep whatever
        // they held.
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            WebServices api = ApiHandler.getClient("https://api-host.example/c1/love-status/api/").create(WebServices.class);
            api.GGetInfolist(id).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<InfoListSingleSetting>() {
                        @Override
                        public void onSuccess(InfoListSingleSetting obj) {
                            Log.d("Response_code", obj.getMessage());
                            if (obj.getStatus() == 200) {
                                // Success needs status 200 and exactly one of three fixed message
                                // strings; any other message with status 200 is shown as an alert
                                // instead.
                                if (obj.getMessage().equals("List Get successfully!") || obj.getMessage().equals("સૂચિ સફળતાપૂર્વક મેળવો!") || obj.getMessage().equals("सूची सफलतापूर्वक प्राप्त करें!")) {
                                    // Only the first element of data is used, for both the toolbar
                                    // title and the entries.
                                    MainActivity.tvmain.setText(obj.getData().get(0).getCategoryTitle());
                                    subContent = obj.getData().get(0).getSubContent();
                                    rec_info.setAdapter(new Adapter_SingleInfoList(subContent));
                                    // An adapter exists whenever this list is non-empty, because
                                    // one is only attached after a non-empty related list arrived;
                                    // clearing first makes the old adapter show nothing before the
                                    // reference is swapped.
                                    if (relateds.size() > 0) {
                                        relateds.clear();
                                        rec_related.getAdapter().notifyDataSetChanged();
                                    }
                                    relateds = obj.getRelated();
                                    // With no related entries the header stays as it was and the
                                    // old adapter stays attached showing its cleared list.
                                    if (relateds.size() > 0) {
                                        tv_related.setVisibility(View.VISIBLE);
                                        rec_related.setAdapter(new RelatedInfoAdapter(relateds, Fragment_InfoList.this));
                                    }
                                } else {
                                    SpinnerRoll.AlertMsg(MainActivity.context, obj.getMessage());
                                }
                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.context, obj.getMessage());
                            }
                            // Hidden on every success path, after the alert is raised when there
                            // is one.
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
     * Creates a gms banner in the adView container and replaces MainActivity.mInterstitialAd,
     * which RelatedClick later shows. The close listener requests a new ad, so the interstitial is
     * ready again the next time.
     */
    public void loadad(String adUnitId) {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(adUnitId);

        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);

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
     * Each call destroys the previous banner and interstitial before creating new ones from the
     * "banner" and "full" unit ids. The banner reports to this fragment's empty AdListener
     * methods.
     */
    private void facebookads() {
        if (mAdView2 != null) {

            mAdView2.destroy();
            mAdView2 = null;
        }
        // Instantiate an AdView object.
        mAdView2 = new com.facebook.ads.AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adView.addView(mAdView2);

        // Set an ad listener to catch various events.
        mAdView2.setAdListener(this);

        // Request an ad
        mAdView2.loadAd();



        // Instantiate the interstitial ad.
        if (mInterstitialAd2 != null) {
            mInterstitialAd2.destroy();
            mInterstitialAd2 = null;
        }
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The identity check ignores callbacks from an interstitial that has since been
                // replaced.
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
                if (!isAdded()) {
                    return;
                }

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal the instance is destroyed and dropped, so no new interstitial
                // exists until facebookads runs again.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (!isAdded()) {
                    return;
                }
            }
        });

        // Requests the interstitial with video assets cached ahead of display.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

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

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or it never receives the
        // BACK key event.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP is handled, so one press reloads once rather than on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Treats returnList as a stack of ids. For example, with ["5","9"] the id becomes "5" and "9"
     * is removed, leaving ["5"]. A later back press then finds size 1 and leaves for
     * Fragment_Category.
     */
    public void onBackPressed() {
        if (SpinnerRoll.returnList.size() > 1) {
            id = SpinnerRoll.returnList.get(SpinnerRoll.returnList.size() - 2);
            Log.d("Info_Id", id + "   a");
            SpinnerRoll.returnList.remove(SpinnerRoll.returnList.size() - 1);
            // Both lists are emptied before the reload so old entries vanish while the request is
            // running.
            if (relateds.size() > 0) {
                relateds.clear();
                rec_related.getAdapter().notifyDataSetChanged();
            }
            if (subContent.size() > 0) {
                subContent.clear();
                rec_info.getAdapter().notifyDataSetChanged();
            }
            GetCategory();
        } else {
            MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
            // Replaces the container without adding to the back stack, so the system back does not
            // return here.
            MainActivity.fragmentManager = getFragmentManager();
            MainActivity.fragment = new Fragment_Category();
            MainActivity.fragmentManager.beginTransaction()
                    .replace(R.id.container, MainActivity.fragment)
                    .commit();
        }
    }

    @Override
    public void RelatedClick(String id) {
        // The id is pushed before loading, so onBackPressed can step back to the id that sits
        // below it.
        this.id = id;
        SpinnerRoll.returnList.add(this.id);
        tv_related.setVisibility(View.GONE);
        // The "fb" check comes first and short-circuits, so isLoaded is only called in gms mode,
        // where loadad has created the interstitial.
        if (!PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb") && MainActivity.mInterstitialAd.isLoaded()) {
            MainActivity.mInterstitialAd.show();
            // This listener replaces the one set in loadad, so closing the ad now clears both
            // lists and loads the chosen category.
            MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if (relateds.size() > 0) {
                        relateds.clear();
                        rec_related.getAdapter().notifyDataSetChanged();
                    }
                    if (subContent.size() > 0) {
                        subContent.clear();
                        rec_info.getAdapter().notifyDataSetChanged();
                    }
                    GetCategory();
                }
            });
        } else {
            // Used in "fb" mode or when no gms interstitial is ready; content reloads at once.
            if (relateds.size() > 0) {
                relateds.clear();
                rec_related.getAdapter().notifyDataSetChanged();
            }
            if (subContent.size() > 0) {
                subContent.clear();
                rec_info.getAdapter().notifyDataSetChanged();
            }
            GetCategory();
        }
    }
}
