/*
 * Lets the user withdraw points to a mobile number. Wallet bounds and charge settings come from
 * the fragment arguments, and the entered point count is checked against the minimum and maximum.
 * The points are then converted to a money amount, the charge is subtracted and a transfer request
 * is posted. A 200 status replaces this screen with Fragment_WithDrawalHistory; any other status
 * shows the server message. The loader, title, fragment manager and Google ad objects are
 * MainActivity statics shared with other screens, and the back key returns to Fragment_Wallet.
 */
package com.almedex.alwayspositive.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.almedex.alwayspositive.Model.transferRequest.WalletReqSetting;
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

import static com.almedex.alwayspositive.Application.SpinnerRoll.AlertMsg;
import static com.almedex.alwayspositive.Application.SpinnerRoll.isInternetAvailable;
import static com.almedex.alwayspositive.MainActivity.context;
import static com.almedex.alwayspositive.MainActivity.drawerLayout;
import static com.almedex.alwayspositive.MainActivity.fragment;
import static com.almedex.alwayspositive.MainActivity.fragmentManager;
import static com.almedex.alwayspositive.MainActivity.loader;
import static com.almedex.alwayspositive.MainActivity.mAdView;
import static com.almedex.alwayspositive.MainActivity.mInterstitialAd;
import static com.almedex.alwayspositive.MainActivity.tvmain;

/**
 * Implements the com.facebook.ads AdListener so the fragment itself can be passed as the banner's
 * listener in facebookads; the four banner callbacks at the bottom do nothing.
 */
public class Fragment_WithDrawal extends Fragment implements AdListener {
    TextView wname;
    EditText ruppe;
    Button btsub;
    /**
     * Start as empty strings, but Bundle.getString returns null for a missing key, so any of these
     * may become null once arguments are read. number and rs are refilled from the inputs on each
     * submit, and passParameter then overwrites rs and charge_amount with computed amounts.
     */
    String name = "", wallet_max_point = "", wallet_min_point = "",
            number = "", rs = "", transfers_type_id = "", point = "", charge_amount = "", charge_type = "", charge = "";
    EditText ednumber;
    /**
     * Holder that receives whichever banner view is created, Google or com.facebook.ads.
     */
    LinearLayout adView;
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        tvmain.setText(getResources().getString(R.string.withdrawal));
        adView = view.findViewById(R.id.adView);
        wname = view.findViewById(R.id.wname);
        btsub = view.findViewById(R.id.btsub);
        ednumber = view.findViewById(R.id.ednumber);
        Log.d("Number Wallet", "" + PreferenceHelper.getString("transfer_number", ""));
        // Prefills the number from the transfer_number preference; the prefix string keeps the
        // text empty rather than null when nothing is stored.
        ednumber.setText("" + PreferenceHelper.getString("transfer_number", ""));
        ruppe = view.findViewById(R.id.ruppe);
        Bundle bundle = this.getArguments();
        // Without arguments the bounds, rate and charge fields stay empty, so a later submit fails
        // inside the try and does nothing visible.
        if (bundle != null) {
            name = bundle.getString("wallet_name");
            wallet_max_point = bundle.getString("wallet_max_point");
            wallet_min_point = getArguments().getString("wallet_min_point");
            transfers_type_id=getArguments().getString("transfers_type_id");
            point = getArguments().getString("point");
            charge_amount=getArguments().getString("charge_amount");
            charge_type=getArguments().getString("charge_type");
            charge=getArguments().getString("charge");
        }

        btsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = ednumber.getText().toString();
                rs = ruppe.getText().toString();
                // matches("") is true only for an empty string, so input of only spaces passes
                // here and instead fails to parse below.
                if (number.matches("") || rs.matches("")) {
                    Toast.makeText(context, "Enter Proper Value", Toast.LENGTH_SHORT).show();
                } else {
                    // Bounds are inclusive: with min 100 and max 1000, entering 100 or 1000
                    // proceeds and 99 shows the minimum toast. Any exception here, including one
                    // from passParameter reached through requestTransfer, falls into the empty
                    // catch, so the tap shows nothing.
                    try {
                        if(Integer.parseInt(rs) < Integer.parseInt(wallet_min_point)) {
                            Toast.makeText(context, "Minimun Value is "+wallet_min_point, Toast.LENGTH_SHORT).show();
                        } else if(Integer.parseInt(rs) > Integer.parseInt(wallet_max_point)) {
                            Toast.makeText(context, "Maximum Value is "+wallet_max_point, Toast.LENGTH_SHORT).show();
                        } else {
                            requestTransfer();
                        }
                    } catch (Exception ignore){

                    }
                }
            }
        });

        // A back key released while the amount field has focus removes its focus ability and
        // consumes the event, so the root view's back handler in onResume does not fire for that
        // press. Touching the field afterwards no longer focuses it.
        ruppe.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ruppe.setFocusableInTouchMode(false);
                        ruppe.setFocusable(false);
                        return true;
                    }
                }
                return false;
            }
        });

        // Case-insensitive match on "fb" picks the com.facebook.ads SDK; any other value,
        // including none, uses Google Mobile Ads with the unit id in the banner preference.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();

        } else {
            String bannerAdApp = PreferenceHelper.getString("banner", "");
            loadad(bannerAdApp);
        }
        // Runs after the arguments are read, so it shows the passed wallet name, or nothing when
        // the bundle is absent.
        wname.setText(name);
        return view;
    }

    /**
     * Builds a Google banner and stores it in MainActivity's static mAdView, replacing whatever
     * view that field held before, then adds it to this screen's holder.
     */
    public void loadad(String bannerAdApp) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new com.google.android.gms.ads.AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(bannerAdApp);
        mAdView.loadAd(adRequest);
        adView.addView(mAdView);
        // The interstitial also replaces MainActivity's shared instance and is only loaded here;
        // showing it is left to other code that reads that static field.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Starts loading a fresh ad as soon as one is closed, so the shared instance holds a
            // loaded ad for its next showing.
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Earlier instances are destroyed before new ones are created, so repeated calls do not keep
     * old ad views loading.
     */
    private void facebookads() {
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
        mInterstitialAd2 = new InterstitialAd(getActivity(), PreferenceHelper.getString("full", ""));
        mInterstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (isAdded()) {
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (isAdded()) {
                }
                // The dismissed ad is destroyed and the field cleared, so this interstitial is not
                // shown a second time; a new one is only created on the next facebookads call.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            // Comparing with the current field ignores callbacks from an interstitial that has
            // already been replaced or cleared.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                if (ad == mInterstitialAd2) {
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad != mInterstitialAd2) return;

                Log.d("Ad loaded.", ad.toString());
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (isAdded()) {

                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // CacheFlag.VIDEO asks the SDK to prefetch video assets along with the ad.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }


    // Converts the entered points to an amount and deducts the charge from it
    private Map<String, String> passParameter(){
        Map<String,String> map = new HashMap<>();
        // Percentage charges are a share of the money amount, where point is the number of points
        // per unit. Example: 500 points, charge "10", point "100" gives 500 × 10 / 100 / 100 =
        // 0.5, so charge_amount is "0.5" and rs is 500/100 − 0.5 = "4.5".
        if(charge_type.equals("percentage")){
            charge_amount = (Integer.valueOf(ruppe.getText().toString().trim())*Float.parseFloat(charge)/100/Integer.valueOf(point))+"";
            rs=(float)Integer.valueOf(ruppe.getText().toString().trim())/Integer.valueOf(point) - Float.parseFloat(charge_amount)+"";
        } else {
            charge_amount = Float.parseFloat(charge)+"";
            rs=(float)Integer.valueOf(ruppe.getText().toString().trim())/Integer.valueOf(point) - Float.parseFloat(charge_amount)+"";
        }
        map.put("user_id",PreferenceHelper.getString("id",""));
        map.put("transfers_type_id",transfers_type_id);
        map.put("mobile_no",number);
        // point is sent as the raw field text, while the derived amount and charge are float
        // strings such as "4.5".
        map.put("point", ruppe.getText().toString()+"");
        map.put("amount", rs);
        map.put("charge_amount", charge_amount);
        map.put("charge_type", charge_type);
        map.put("charge", charge);
        Log.d("ResponseWithDrawal", "passParameter: "+map.toString());
        return map;
    }
    /**
     * Only runs when a connection is available; otherwise the tap does nothing and no message
     * appears. passParameter runs before the request is built, so a parse error there is thrown
     * back into onClick's catch.
     */
    public void requestTransfer(){
        if (isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            ApiHandler.getClient("https://app-backend.example/c1/love-status/api/").create(WebServices.class).transgerRequest(passParameter()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<WalletReqSetting>() {
                        @Override
                        public void onSuccess(WalletReqSetting walletReqSetting) {
                            Log.d("Response_code",walletReqSetting.getMessage());
                            // Only status 200 counts as success; any other status keeps the user
                            // on this screen with the server message in an alert.
                            if(walletReqSetting.getStatus()==200){
                                Toast.makeText(context, "Request Succesfull!", Toast.LENGTH_SHORT).show();
                                // getFragmentManager returns null if the fragment has been
                                // detached while the request was in flight, and the null check
                                // skips navigation in that case.
                                fragmentManager =getFragmentManager();
                                if (fragmentManager!=null) {
                                    fragment=new Fragment_WithDrawalHistory();
                                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                                }
                            }else {
                                AlertMsg(context,walletReqSetting.getMessage());
                            }
                            loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing failures only hide the loader, with no message to
                            // the user.
                            loader.setVisibility(View.GONE);
                        }
                    });

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events, and the back key must
        // be released while it holds focus. onResume runs after onCreateView, so getView returns
        // the inflated layout here.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        return true;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Closes the navigation drawer, then swaps Fragment_Wallet into R.id.container and records it
     * in MainActivity's shared fragment field. The transaction is not added to the back stack.
     */
    public void onBackPressed() {
        drawerLayout.closeDrawer(Gravity.START);
        fragmentManager=getFragmentManager();
        fragment=new Fragment_Wallet();
        fragmentManager.beginTransaction().replace(R.id.container,fragment).commit();
    }
    /**
     * Banner callbacks for the com.facebook.ads view; load errors, loads, clicks and impressions
     * are all ignored.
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
