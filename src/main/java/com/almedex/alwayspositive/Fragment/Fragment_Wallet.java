/*
 * Builds the wallet screen. onCreateView starts two requests that run on the io scheduler and
 * report back on the main thread. One fills the four point counters and caches the task and wallet
 * figures in PreferenceHelper. The other binds the wallet types to the RecyclerView, with this
 * fragment as both click listeners. A banner and an interstitial come from one of two ad SDKs,
 * picked by a preference. Picking a wallet opens a dialog that saves a transfer number through the
 * fields number and dialog. The withdrawal callback opens Fragment_WithDrawal with that type's
 * limits. MainActivity's static loader, context, fragmentManager and fragment are shared by every
 * step.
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

import androidx.appcompat.app.AlertDialog;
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
import com.almedex.alwayspositive.Adapter.Adapter_Wallet;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.WalletClickListner;
import com.almedex.alwayspositive.ClickListner.WalletClickWithDrawal;
import com.almedex.alwayspositive.MainActivity;
import com.almedex.alwayspositive.Model.transferModel.TransferNumberSetting;
import com.almedex.alwayspositive.Model.walletType.WalletTypeData;
import com.almedex.alwayspositive.Model.walletType.WalletTypeSetting;
import com.almedex.alwayspositive.Model.walletinfo.WalletSetting;
import com.almedex.alwayspositive.R;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.Constants;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter_Wallet calls back through WalletClickListner and WalletClickWithDrawal. AdListener lets
 * the fragment itself act as the listener for the com.facebook.ads banner made in facebookads.
 */
public class Fragment_Wallet extends Fragment implements WalletClickListner, WalletClickWithDrawal, AdListener {

    Button btwithdrawal;
    TextView tvwithdrawal, tvpending, tvIncome, tvcurrent;
    LinearLayout adView;
    /**
     * Holds the last text saved from the dialog. passParameter sends it, and updateNumber stores
     * it under "transfer_number" once the server answers 200.
     */
    String number = "";
    /**
     * Created in selectedWallet and dismissed by updateNumber after a successful save.
     */
    AlertDialog dialog;

    /**
     * Both SDK ad objects are kept in fields so that facebookads can destroy the old ones before
     * making new ones.
     */
    private AdView mAdView2;
    private InterstitialAd mInterstitialAd2;

    RecyclerView rec_wallet;
    LinearLayoutManager linearLayoutManager;
    /**
     * The list from the last successful GetWalletType call. The adapter is given this same
     * reference.
     */
    List<WalletTypeData> walletTypeData;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        adView = view.findViewById(R.id.adView);
        btwithdrawal = view.findViewById(R.id.btwithdrawal);
        tvwithdrawal = view.findViewById(R.id.tvwithdrawal);
        tvpending = view.findViewById(R.id.tvpending);
        tvIncome = view.findViewById(R.id.tvIncome);
        tvcurrent = view.findViewById(R.id.tvcurrent);
        rec_wallet = view.findViewById(R.id.rec_wallet);

        // Vertical list, not reversed.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rec_wallet.setLayoutManager(linearLayoutManager);

        // Both wallet requests start here without waiting on each other. Each one shows the shared
        // loader and hides it when it finishes, so the first to return hides it.
        GetWalletTask();
        btwithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager can return null when the fragment is not attached. The check
                // then skips navigation and leaves MainActivity.fragment as it was.
                MainActivity.fragmentManager = getFragmentManager();
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragment = new Fragment_WithDrawalHistory();
                    MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
                }
            }
        });

        GetWalletType();

        // The value "fb" in any letter case selects the com.facebook.ads path. Any other value,
        // including the empty default, uses Google Mobile Ads with the "banner" unit id.
        if (PreferenceHelper.getString("app_ads", "").equalsIgnoreCase("fb")) {
            facebookads();
        } else {
            loadad(PreferenceHelper.getString("banner", ""));
        }

        // Sets the shared toolbar title owned by MainActivity.
        MainActivity.tvmain.setText(getResources().getString(R.string.wallet));

        return view;
    }


    /**
     * Fetches the wallet summary for the stored user id. When offline, nothing is sent and the
     * loader is left as it is.
     */
    private void GetWalletTask() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getClient("https://wallet-api.example/c1/love-status/api/").create(WebServices.class)
                    .GetWallet(PreferenceHelper.getString("id", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<WalletSetting>() {
                        @Override
                        public void onSuccess(WalletSetting walletSetting) {
                            Log.d("Response_code", walletSetting.getMessage());
                            int code = walletSetting.getStatus();
                            if (code == 200) {

                                // Every figure is cached as a string. Appending "" turns
                                // non-String getters into text so that putString accepts them.
                                PreferenceHelper.putString("total_click", walletSetting.getData().getTask().getTotalClick());
                                PreferenceHelper.putString("today_click", walletSetting.getData().getTask().getTodayClick() + "");
                                PreferenceHelper.putString("total_impression", walletSetting.getData().getTask().getTotalImpression());
                                PreferenceHelper.putString("today_impression", walletSetting.getData().getTask().getTodayImpression() + "");
                                PreferenceHelper.putString("total_video", walletSetting.getData().getTask().getTotalVideo());
                                PreferenceHelper.putString("today_video", walletSetting.getData().getTask().getTodayVideo() + "");
                                PreferenceHelper.putString("total_days_check_in", walletSetting.getData().getTask().getTotalDaysCheckIn());
                                PreferenceHelper.putString("total_days_checked_in", walletSetting.getData().getTask().getTotalDaysCheckedIn() + "");
                                PreferenceHelper.putString("total_point", walletSetting.getData().getWallet().getTotalPoint());
                                PreferenceHelper.putString("pending_withdrawal", walletSetting.getData().getWallet().getPendingWithdrawal() + "");
                                PreferenceHelper.putString("total_withdrawal", walletSetting.getData().getWallet().getTotalWithdrawal() + "");
                                PreferenceHelper.putString("current_point", walletSetting.getData().getWallet().getCurrentPoint() + "");

                                // DecimalFormat uses the width of the last group, so "##,##,##0"
                                // groups by three: 1234567 becomes "1,234,567" and 250 stays
                                // "250".
                                tvwithdrawal.setText("" + new DecimalFormat("##,##,##0").format(walletSetting.getData().getWallet().getTotalWithdrawal()));
                                tvpending.setText("" + new DecimalFormat("##,##,##0").format(walletSetting.getData().getWallet().getPendingWithdrawal()));
                                // Current and total points are turned into text and then parsed,
                                // so they must be plain whole-number text. For example, "1500"
                                // shows as "1,500".
                                tvcurrent.setText("" + new DecimalFormat("##,##,##0").format(Integer.parseInt(walletSetting.getData().getWallet().getCurrentPoint() + "")));
                                tvIncome.setText("" + new DecimalFormat("##,##,##0").format(Integer.parseInt(walletSetting.getData().getWallet().getTotalPoint() + "")));
                            } else {
                                // On any status other than 200 the server's message is shown in an
                                // alert, and the counters keep their previous text.
                                SpinnerRoll.AlertMsg(MainActivity.context, walletSetting.getMessage());
                            }
                            MainActivity.loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing failures only hide the loader, with no message to
                            // the user.
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });

        }

    }


    /**
     * Fetches the withdrawal wallet types for the stored user and replaces the list adapter each
     * time the call succeeds.
     */
    private void GetWalletType() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getClient("https://wallet-api.example/c1/love-status/api/").create(WebServices.class)
                    .GetWalletType(PreferenceHelper.getString("id", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<WalletTypeSetting>() {
                        @Override
                        public void onSuccess(WalletTypeSetting walletTypeSetting) {
                            Log.d("Response_code", walletTypeSetting.getMessage());
                            int code = walletTypeSetting.getStatus();
                            if (code == 200) {

                                walletTypeData = walletTypeSetting.getData();
                                // The fragment is passed twice, once as WalletClickListner and
                                // once as WalletClickWithDrawal, so both adapter clicks come back
                                // here.
                                rec_wallet.setAdapter(new Adapter_Wallet(walletTypeData, MainActivity.context, Fragment_Wallet.this, Fragment_Wallet.this));

                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.context, walletTypeSetting.getMessage());
                            }
                            MainActivity.loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the list keeps whatever adapter it had before, or none.
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused to receive key events; without this the
        // key listener never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press navigates once and not on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        onBackPressed();
                        // Returning true consumes the back key so the activity does not also
                        // handle it. Every other key returns false and passes on.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles back on this screen: it closes the navigation drawer and replaces the container with
     * Fragment_MoreBonus.
     */
    public void onBackPressed() {
        MainActivity.drawerLayout.closeDrawer(Gravity.START);
        MainActivity.fragmentManager = getFragmentManager();
        MainActivity.fragment = new Fragment_MoreBonus();
        MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
    }

    /**
     * Google Mobile Ads path. It puts a new banner in MainActivity's static field and adds it to
     * the container, then loads an interstitial with the "full" unit id.
     */
    public void loadad(String banner) {

        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.mAdView = new com.google.android.gms.ads.AdView(MainActivity.context);
        MainActivity.mAdView.setAdSize(AdSize.BANNER);
        MainActivity.mAdView.setAdUnitId(banner);
        MainActivity.mAdView.loadAd(adRequest);
        adView.addView(MainActivity.mAdView);
        MainActivity.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.context);
        MainActivity.mInterstitialAd.setAdUnitId(PreferenceHelper.getString("full", ""));
        MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        MainActivity.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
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

            @Override
            public void onAdClosed() {
                // Once an interstitial has been shown it cannot be shown again, so a new one is
                // requested as soon as it closes.
                MainActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * com.facebook.ads path. Any earlier banner and interstitial held by this fragment are
     * destroyed first, so at most one of each is live.
     */
    private void facebookads() {
        if (mAdView2 != null) {
            mAdView2.destroy();
            mAdView2 = null;
        }

        mAdView2 = new AdView(getActivity(), PreferenceHelper.getString("banner", ""), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Add the banner to the ad container
        adView.addView(mAdView2);
        // The fragment's own AdListener methods receive the banner callbacks, and all four are
        // empty.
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
                if (!isAdded()) {
                }
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (!isAdded()) {
                }

                // After dismissal the interstitial is destroyed and the field is cleared. No new
                // one is loaded here.
                mInterstitialAd2.destroy();
                mInterstitialAd2 = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == mInterstitialAd2) {
                    // Logged only when the callback belongs to the current instance, so callbacks
                    // from a replaced ad are ignored.
                    Log.d("Interstitial ad failed", adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (ad == mInterstitialAd2) {
                    Log.d("Ad loaded.", ad.toString());

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (!isAdded()) {
                }
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // CacheFlag.VIDEO asks the SDK to prefetch video assets while loading.
        mInterstitialAd2.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }


    /**
     * Shows the transfer-number dialog. Save copies the entered text into number and calls
     * updateNumber. An empty entry only shows a toast and leaves the dialog open.
     */
    @Override
    public void selectedWallet() {
        View view = getLayoutInflater().inflate(R.layout.dialogue_wallet, null);

        final EditText ednumber = view.findViewById(R.id.number);
        final Button save = view.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = ednumber.getText().toString();

                // matches("") is true only for an empty string, so text made only of spaces still
                // gets sent.
                if (number.matches("")) {
                    Toast.makeText(MainActivity.context, "Enter Value", Toast.LENGTH_SHORT).show();
                } else {
                    updateNumber();
                }
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.context);
        alertDialogBuilder.setView(view);

        // The dialog can be cancelled with back or an outside tap, and then nothing is saved.
        alertDialogBuilder.setCancelable(true);

        dialog = alertDialogBuilder.create();
        // The window background is made transparent so that only the dialog layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Builds the request body from the stored user id and the current value of number, so it must
     * run after the Save click has set number.
     */
    private Map<String, String> passParameter() {
        Map<String, String> resp = new HashMap<>();
        Constants.getIPAddress(true);
        resp.put("user_id", PreferenceHelper.getString("id", ""));
        resp.put("transfer_mobile_no", number);
        Log.d("passwordNew", resp.toString());
        return resp;
    }

    /**
     * Sends the transfer number. On status 200 it caches the number, confirms with an alert and
     * closes the dialog.
     */
    private void updateNumber() {
        if (SpinnerRoll.isInternetAvailable(MainActivity.context)) {
            MainActivity.loader.setVisibility(View.VISIBLE);
            ApiHandler.getClient("https://wallet-api.example/c1/love-status/api/").create(WebServices.class)
                    .callUpdateNumber(passParameter())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<TransferNumberSetting>() {
                        @Override
                        public void onSuccess(TransferNumberSetting mobileNumberSetting) {
                            Log.d("Response_code", mobileNumberSetting.getMessage());
                            int code = mobileNumberSetting.getStatus();
                            if (code == 200) {

                                PreferenceHelper.putString("transfer_number", number);
                                SpinnerRoll.AlertMsg(MainActivity.context, "Number Saved");
                                try {
                                    // The dismiss is wrapped in a try block, so an exception from
                                    // it is swallowed and the loader is still hidden below.
                                    dialog.dismiss();
                                } catch (Exception n) {
                                }
                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.context, mobileNumberSetting.getMessage());
                            }
                            MainActivity.loader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the dialog stays open, so the user can press Save again.
                            MainActivity.loader.setVisibility(View.GONE);
                        }
                    });

        }

    }

    /**
     * Opens the withdrawal form for the tapped wallet type. Every value goes into the Bundle as a
     * string, and the charge value is written under both "charge_amount" and "charge".
     */
    @Override
    public void walletCliclWithDrawal(WalletTypeData walletTypeData) {
        MainActivity.fragmentManager = getFragmentManager();
        // When the fragment is detached there is no manager, and the tap is ignored.
        if (MainActivity.fragmentManager != null) {

            Bundle bundle = new Bundle();
            bundle.putString("wallet_name", walletTypeData.getName());
            bundle.putString("wallet_max_point", walletTypeData.getMaxPoint() + "");
            bundle.putString("wallet_min_point", walletTypeData.getMinPoint() + "");
            bundle.putString("transfers_type_id", walletTypeData.getId() + "");
            bundle.putString("point", walletTypeData.getPoint() + "");
            bundle.putString("charge_amount", walletTypeData.getCharge() + "");
            bundle.putString("charge_type", walletTypeData.getChargeType() + "");
            bundle.putString("charge", walletTypeData.getCharge() + "");

            MainActivity.fragment = new Fragment_WithDrawal();
            MainActivity.fragment.setArguments(bundle);
            MainActivity.fragmentManager.beginTransaction().replace(R.id.container, MainActivity.fragment).commit();
        }
    }

    /**
     * Banner callbacks from mAdView2 arrive in these four methods, and each one does nothing.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Banner load errors are ignored, so the container simply stays empty.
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
}
