/*
 * Runs the app's main screen: it applies the stored language, sets up a navigation drawer whose
 * entries swap fragments into a container or open dialogs, and fetches settings, wallet data and
 * text from a remote API. Each fetched value is stored under a PreferenceHelper key. onCreate
 * works in a fixed order: setLocale; init, which binds views, writes the drawer labels and checks
 * phone-state and storage permissions; the settings dialog when no device id was read; the
 * language picker when no language is stored; the login header; LoginApi; sharemsg; GetWalletTask
 * for logged-in users; and last, loadFirstAsDefault. The fragment manager, current fragment and
 * several views sit in static fields so they can be reached without this instance. Choosing a
 * language restarts the activity so the new locale and labels take effect.
 */
package com.almedex.alwayspositive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.almedex.alwayspositive.Adapter.Adapter_Language;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.ClickListner.LanguageClickListner;
import com.almedex.alwayspositive.Fragment.Fragment_Aboutus;
import com.almedex.alwayspositive.Fragment.Fragment_Category;
import com.almedex.alwayspositive.Fragment.Fragment_Menu;
import com.almedex.alwayspositive.Fragment.Fragment_MoreBonus;
import com.almedex.alwayspositive.Model.InfoList.InfolistData;
import com.almedex.alwayspositive.Model.TandC.SettingExample;
import com.almedex.alwayspositive.Model.about_us.AboutSetting;
import com.almedex.alwayspositive.Model.language.LanguageData;
import com.almedex.alwayspositive.Model.language.LanguageExample;
import com.almedex.alwayspositive.Model.walletinfo.WalletSetting;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.Constants;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, LanguageClickListner {

    /**
     * Frame that every fragment transaction in this class targets through R.id.container.
     */
    FrameLayout container;
    /**
     * Set by loadFirstAsDefault and by onRequestPermissionsResult. The About, Category and Bonus
     * drawer entries skip their fragment swap while it is still null.
     */
    public static FragmentManager fragmentManager;
    /**
     * Fragment most recently put into the container. Each drawer swap replaces it with a new
     * instance instead of reusing the old one.
     */
    public static Fragment fragment;
    public static DrawerLayout drawerLayout;
    public static List<InfolistData> infolist = new ArrayList<>();
    /**
     * Set to this activity at the start of onCreate, so static callers get an activity context
     * rather than the application one.
     */
    public static Context context;
    public static ImageView ivMenu;
    public static InterstitialAd mInterstitialAd;
    public static int aa;
    public static AutofitTextView tvmain;
    public static String search = "";
    public static AdView mAdView;
    /**
     * Animated loading image. sharemsg shows it, and GetTandC hides it before its call and again
     * when its response or error arrives.
     */
    public static ImageView loader;
    /**
     * Languages from the last successful Getlanguage call, in reversed server order. It is empty
     * until the first response.
     */
    List<LanguageData> contentList = new ArrayList<>();
    TextView home,lang,about,rateus,tvbonus,tvcategory,tvname,tvno,tvshare;
    TextView faq, post,friends, history, redeem, logout;
    RecyclerView recyclerView_language;
    public ActionBarDrawerToggle drawerToggle;
    ImageView iv2;
    PopupMenu popup;
    NavigationView navigationView;
    AlertDialog dialog,permissionDialog;
    NavigationView nv;
    Adapter_Language languageViewAdapter;
    TelephonyManager telephonyManager;
    /**
     * Device identifier read by the permission paths. It stays empty until a read succeeds, and
     * onCreate opens the settings dialog while it is still empty after init.
     */
    String imei_id = "";
    /**
     * LoginApi fills Token, IPaddress and Devicename. Only Devicename is written to preferences in
     * this class.
     */
    String Token = "";
    String IPaddress = "";
    String Devicename = "";
    TextView name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before init and the network calls, because the static field is how other
        // code reaches this activity.
        context = MainActivity.this;
        // Applies the stored language before init, so the string resources init reads resolve in
        // that locale. Any value other than gu or hi, including an unset key, gives English here.
        if (PreferenceHelper.getString("Langid", "").equals("gu")) {
            setLocale("gu");
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            setLocale("hi");
        } else {
            setLocale("en");
        }
        init();

        // Connects the drawer to a toggle. syncState makes the toggle's indicator match whether
        // the drawer is currently open or closed.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // init may already have set imei_id if both permissions were granted. Otherwise this
        // non-cancelable dialog opens, on top of any system permission request that init started.
        if (imei_id.equals("")) {
            permission();
        }

        // The menu icon opens the drawer from the start edge; closing is left to the individual
        // drawer entries.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // First run: with no stored Langid the language picker opens. Picking a language restarts
        // the activity through Language_Clicked, so this branch does not run on the next launch.
        if(!PreferenceHelper.contains("Langid")){
            showlanguage();
        }
        // Logged-in users see their stored name and mobile number in the drawer header. Otherwise
        // the number line is hidden and the name view keeps its layout text.
        if(PreferenceHelper.getBoolean("Login",false)){
            tvno.setVisibility(View.VISIBLE);
            tvname.setText(PreferenceHelper.getString("username",""));
            tvno.setText(PreferenceHelper.getString("mobile_no",""));
        }else{
            tvno.setVisibility(View.GONE);
        }
        // Reads device details and starts the ads and referral settings request. That request's
        // callback hides the loader that sharemsg shows next.
        LoginApi();
        // Any exception thrown while starting the text requests is swallowed, so onCreate still
        // reaches the wallet and fragment steps.
        try {
            sharemsg();
        }catch (Exception e){

        }
        // The wallet request sends the stored user id, so it is made only after a login has been
        // recorded.
        if(PreferenceHelper.getBoolean("Login",false)){
            GetWalletTask();
        }



        // Last step of onCreate. It sets fragmentManager, which the drawer handlers need, and
        // shows Fragment_Menu in the container.
        loadFirstAsDefault();


    }

    /**
     * Builds a cancelable dialog around a one-column list and starts Getlanguage. The dialog shows
     * at once with an empty list, and the adapter is attached later when the response arrives. The
     * dialog is kept in the dialog field.
     */
    private void showlanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.d_language, null);
        recyclerView_language = view.findViewById(R.id.recyclerView_language);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView_language.setLayoutManager(gridLayoutManager);
        Getlanguage();
        builder.setView(view);
        builder.setCancelable(true);
        dialog = builder.create();
        // A transparent window background means only the inflated layout's own background is
        // visible around the list.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Fetches the language list and binds it to recyclerView_language, so it must run after
     * showlanguage has inflated that view. When offline, or on a network error, nothing happens
     * and the list stays empty.
     */
    private void Getlanguage() {
        boolean internetAvailable = SpinnerRoll.isInternetAvailable(MainActivity.this);
        if (!internetAvailable) {
        } else {
            // The request runs on an IO thread, and the result is delivered on the main thread so
            // the callback can touch views directly.
            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GGetLanguage("").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<LanguageExample>() {
                        @Override
                        public void onSuccess(LanguageExample response) {
                            //run on main thread
                            Log.d("Response_code", response.getMessage());
                            // Only status 200 counts as success. Any other status shows the
                            // server's message in an alert, and the list is not bound.
                            if (response.getStatus() == 200) {
                                contentList = response.getData();
                                // Reverses the server order in place before binding: a response
                                // ordered en, hi, gu is listed as gu, hi, en.
                                Collections.reverse(contentList);
                                // Adapter_Language receives this activity as its
                                // LanguageClickListner, so tapping a row calls Language_Clicked
                                // with that language's code.
                                languageViewAdapter = new Adapter_Language(contentList, MainActivity.this);
                                recyclerView_language.setAdapter(languageViewAdapter);
                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Loads the user's task and wallet totals for the stored id and copies each field into a
     * preference string. When offline or on error it does nothing, so previously stored values
     * remain.
     */
    private void GetWalletTask() {
        boolean internetAvailable = SpinnerRoll.isInternetAvailable(this);
        if (!internetAvailable) {

        } else {
            // The user id comes from the id preference; onCreate calls this method only when Login
            // is true.
            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GetWallet(PreferenceHelper.getString("id", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<WalletSetting>() {

                        @Override
                        public void onSuccess(WalletSetting exampleResponse) {
                            Log.d("Response_code", exampleResponse.getMessage());
                            if (exampleResponse.getStatus() == 200) {
                                // Numeric fields become strings by appending an empty string, e.g.
                                // a today click count of 3 is stored as "3". Fields already
                                // returned as strings are stored unchanged.
                                PreferenceHelper.putString("total_click", exampleResponse.getData().getTask().getTotalClick());
                                PreferenceHelper.putString("today_click", exampleResponse.getData().getTask().getTodayClick() + "");
                                PreferenceHelper.putString("total_impression", exampleResponse.getData().getTask().getTotalImpression());
                                PreferenceHelper.putString("today_impression", exampleResponse.getData().getTask().getTodayImpression() + "");
                                PreferenceHelper.putString("total_video", exampleResponse.getData().getTask().getTotalVideo());
                                PreferenceHelper.putString("today_video", exampleResponse.getData().getTask().getTodayVideo() + "");
                                PreferenceHelper.putString("total_days_check_in", exampleResponse.getData().getTask().getTotalDaysCheckIn());
                                PreferenceHelper.putString("total_days_checked_in", exampleResponse.getData().getTask().getTotalDaysCheckedIn() + "");
                                PreferenceHelper.putString("total_point", exampleResponse.getData().getWallet().getTotalPoint());
                                PreferenceHelper.putString("pending_withdrawal", exampleResponse.getData().getWallet().getPendingWithdrawal() + "");
                                PreferenceHelper.putString("total_withdrawal", exampleResponse.getData().getWallet().getTotalWithdrawal() + "");
                                PreferenceHelper.putString("current_point", exampleResponse.getData().getWallet().getCurrentPoint() + "");
                                PreferenceHelper.putString("isvideoenable", exampleResponse.getData().getTask().getIsVideoEnable());
                                // The ads-click enable flag is stored under the is_today_close
                                // key. Readers must use that key, not a name derived from the
                                // field.
                                PreferenceHelper.putString("is_today_close", exampleResponse.getData().getTask().getIsAdsclickEnable());
                                PreferenceHelper.putString("isimpressionenable", exampleResponse.getData().getTask().getIsImpressionEnable());
                                // The profile status is stored under the key isAcitve, spelled
                                // exactly like that; the log line reads it back to confirm the
                                // write.
                                PreferenceHelper.putString("isAcitve", exampleResponse.getData().getProfle().getStatus());
                                Log.d("ActiveStatus", "onResponse: " + PreferenceHelper.getString("isAcitve", ""));


                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, exampleResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }


                    });
        }
    }

    /**
     * Starts five independent requests for the share, terms, privacy, install and impression
     * texts. Each one stores the first data item's description under its own key. The requests
     * finish in any order, and when offline none of them starts.
     */
    private void sharemsg() {
        boolean internetAvailable = SpinnerRoll.isInternetAvailable(MainActivity.this);
        if (!internetAvailable) {
        } else {
            // Only this method shows the loader, and none of its callbacks hides it. In the
            // onCreate order, the GetTandC callback started earlier is what hides it again.
            loader.setVisibility(View.VISIBLE);

            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GetShare("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<AboutSetting>() {

                        @Override
                        public void onSuccess(AboutSetting exampleResponse) {
                            Log.d("Response_code", exampleResponse.getMessage());
                            if (exampleResponse.getStatus() == 200) {
                                // Checks for null and for an empty list, so a response without
                                // data leaves the stored share message unchanged.
                                if (exampleResponse.getData() != null && !exampleResponse.getData().isEmpty()) {
                                    PreferenceHelper.putString("share_message", exampleResponse.getData().get(0).getDescription());
                                }

                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, exampleResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            // Same pattern as the share request, with the result stored under terms. Each request
            // builds its own client and subscription.
            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GetTerms("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<AboutSetting>() {




                        @Override
                        public void onSuccess(AboutSetting response) {

                            //run on main thread
                            Log.d("Response_code", response.getMessage());
                            if (response.getStatus() == 200) {

                                if (response.getData() != null && !response.getData().isEmpty()) {
                                    PreferenceHelper.putString("terms", response.getData().get(0).getDescription());
                                }
                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GetPrivacy("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<AboutSetting>() {




                        @Override
                        public void onSuccess(AboutSetting response) {

                            //run on main thread
                            Log.d("Response_code", response.getMessage());
                            if (response.getStatus() == 200) {
                                // Only null is checked here. With an empty list, get(0) throws,
                                // the catch swallows the exception, and the previous privacy value
                                // stays.
                                try {
                                    if (response.getData() != null) {
                                        PreferenceHelper.putString("privacy", response.getData().get(0).getDescription());
                                    }
                                }catch (Exception e){

                                }

                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            // Stores the install text under install_msg, with the same null check and swallowed
            // exception as the privacy request.
            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GetInstall("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<AboutSetting>() {




                        @Override
                        public void onSuccess(AboutSetting response) {

                            //run on main thread
                            Log.d("Response_code", response.getMessage());
                            if (response.getStatus() == 200) {
                                try {
                                    if (response.getData() != null) {
                                        PreferenceHelper.putString("install_msg", response.getData().get(0).getDescription());
                                    }
                                }catch (Exception e){

                                }

                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

            // Stores the impression text under the key impressin_msg, spelled exactly like that,
            // with the same null check and swallowed exception.
            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GetImpress("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<AboutSetting>() {


                        @Override
                        public void onSuccess(AboutSetting response) {

                            //run on main thread
                            Log.d("Response_code", response.getMessage());
                            if (response.getStatus() == 200) {
                                try {
                                    if (response.getData() != null) {
                                        PreferenceHelper.putString("impressin_msg", response.getData().get(0).getDescription());
                                    }
                                }catch (Exception e){

                                }

                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Switches this activity's resources to the given language code by setting the configuration
     * locale and pushing it back with updateConfiguration. Only lookups made afterwards use the
     * new locale. Text already set on views stays until it is set again or the activity restarts.
     */
    public void setLocale(String localeCode) {
        Locale locale = new Locale(localeCode);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Must run after setContentView, because every findViewById depends on that layout. It
     * registers this activity as the click handler for the drawer entries, writes the labels in
     * the stored language, and then runs the permission check that can set imei_id.
     */
    public void init() {
        container = findViewById(R.id.container);
        drawerLayout = findViewById(R.id.df);
        tvmain = findViewById(R.id.tvmain);
        home = findViewById(R.id.tvhome);
        tvno = findViewById(R.id.tvno);
        lang = findViewById(R.id.tvlang);
        about = findViewById(R.id.tvAbout);
        rateus = findViewById(R.id.rateus);
        tvbonus = findViewById(R.id.tvbonus);
        tvcategory = findViewById(R.id.tvCategory);
        tvname = findViewById(R.id.tvname);
        navigationView = findViewById(R.id.nv);
        tvshare = findViewById(R.id.tvshare);
        ivMenu = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        loader = findViewById(R.id.loader);
        lang.setOnClickListener(this);
        tvname.setOnClickListener(this);
        home.setOnClickListener(this);
        tvcategory.setOnClickListener(this);
        about.setOnClickListener(this);
        rateus.setOnClickListener(this);
        tvbonus.setOnClickListener(this);
        tvshare.setOnClickListener(this);

        // Only en and hi are matched. Any other value, including an unset key, takes the Gujarati
        // branch, which also sets the locale to gu after onCreate set en.
        if (PreferenceHelper.getString("Langid", "").equals("en")) {
            // In English, the drawer labels come from string resources, except Category and Share,
            // which are literal text.
            home.setText(getResources().getString(R.string.home));
            about.setText(getResources().getString(R.string.about_us));
            lang.setText(getResources().getString(R.string.language));
            rateus.setText(getResources().getString(R.string.rate_us));
            tvbonus.setText(getResources().getString(R.string.more_bonus));
            tvcategory.setText("Category");
            tvshare.setText("Share");
            setLocale("en");
        }
        else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            // In Hindi, the drawer labels are literal strings, so they do not depend on the
            // current locale's resources.
            home.setText("होम");
            about.setText("हमारे बारे में");
            lang.setText("भाषा");
            rateus.setText("हमें रेटिंग दें");
            tvbonus.setText("अधिक बोनस");
            tvcategory.setText("केटेगरी");
            tvshare.setText("शेयर");
            setLocale("hi");
        }
         else {
            home.setText("હોમ");
            about.setText("અમારા વિશે");
            lang.setText("ભાષા");
            rateus.setText("અમને રેટ કરો");
            tvbonus.setText("વધુ બોનસ");
            tvcategory.setText("કેટેગરી");
            tvshare.setText("શેર કરો");
            setLocale("gu");
        }

        tvmain.setVisibility(View.VISIBLE);
        // telephonyManager must be set before isStoragePermissionGranted runs, because that method
        // reads the device id from it below API 29.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Loads the animated drawable into the loader view, with the launcher icon as both the
        // placeholder and the error image.
        Glide.with(this).load(R.drawable.giphy).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(loader);
        isStoragePermissionGranted();

    }

    /**
     * Collects the device id from SpinnerRoll, an IP address from Constants and a readable device
     * name. It stores only the name, under device_name, and then requests the settings.
     */
    private void LoginApi() {
        Token = SpinnerRoll.sDeviceId;
        IPaddress = Constants.getIPAddress(true);
        Devicename = getDeviceName();
        PreferenceHelper.putString("device_name",Devicename);
        GetTandC();
    }


    /**
     * Fetches the ad unit ids, ad type and referral settings. It sends the logged-in user's id, or
     * an empty string for guests. The loader is hidden before the call and again on response or
     * error.
     */
    private void GetTandC() {

        boolean internetAvailable = SpinnerRoll.isInternetAvailable(this);
        if (!internetAvailable) {

        } else {
            loader.setVisibility(View.GONE);
            String login_id = "";
            if (PreferenceHelper.getBoolean("Login", false)) {
                login_id = PreferenceHelper.getString("id", "");
            }
            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class)
                    .GetTandC(login_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SettingExample>() {


                        @Override
                        public void onSuccess(SettingExample exampleResponse) {
                            loader.setVisibility(View.GONE);
                            Log.d("Response_code", exampleResponse.getMessage());
                            if (exampleResponse.getStatus() == 200) {

                                // Each value is stored as returned, under a fixed key, and only
                                // when the status is 200. On any other status the earlier values
                                // are kept.
                                PreferenceHelper.putString("banner", exampleResponse.getData().getAdsList().getBanner());

                                PreferenceHelper.putString("full", exampleResponse.getData().getAdsList().getFullScreen());

                                PreferenceHelper.putString("video_banner", exampleResponse.getData().getAdsList().getVideo());

                                PreferenceHelper.putString("ads_sdk_id", exampleResponse.getData().getAdsList().getSdkId());

                                PreferenceHelper.putString("app_ads", exampleResponse.getData().getAppAdsType());

                                PreferenceHelper.putString("referral_point", exampleResponse.getData().getReferralPoint());

                                PreferenceHelper.putString("referral_msg", exampleResponse.getData().getReferralMessage());

                                PreferenceHelper.putString("is_referal_code", exampleResponse.getData().getIsReferCode());

                            } else {
                                SpinnerRoll.AlertMsg(MainActivity.this, exampleResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {


                            loader.setVisibility(View.GONE);
                        }


                    });
        }
    }

    /**
     * Builds a display name from Build fields. When the model starts with the manufacturer
     * (case-sensitive), only the capitalized model is returned, e.g. acme with model acme x1 gives
     * Acme X1. Otherwise the result is the capitalized manufacturer, a space and the model
     * unchanged, e.g. acme with Z 2 gives Acme Z 2.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of the string and the first letter after each whitespace,
     * leaving every other character unchanged. Null or empty input is returned as is. Non-letters
     * do not use up the flag, so 1st run becomes 1St Run.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // continue skips the shared append at the end of the loop, because the upper-cased
            // character has already been added.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }


    /**
     * Builds a dialog that cannot be cancelled by back or outside taps. OK opens this app's system
     * settings page with request code 1, which onActivityResult handles. Cancel sends the user to
     * the home screen and ends the process with System.exit(0).
     */
    public void permission() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("Must Give Permission");

        // set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.permission)).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package scheme with this app's package name makes the settings
                        // intent open this app's own details page.
                        Uri uri = Uri.fromParts("package", getPackageName(),
                                null);
                        intent.setData(uri);
                        startActivityForResult(intent, 1);
                        dialog.cancel();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        System.exit(0);

                    }
                });

        // create alert dialog
        permissionDialog = alertDialogBuilder.create();

        // show it
        permissionDialog.show();

    }

    /**
     * Handles the drawer entries registered in init. Each one closes the drawer, and the fragment
     * entries replace the container content, skipping the swap while fragmentManager is null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvhome:
                // Re-applies the stored locale before the new fragment inflates, so its resources
                // resolve in the chosen language.
                check();
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                tvmain.setVisibility(View.VISIBLE);
                loadFirstAsDefault();
                break;
            case R.id.tvshare:
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                share();
                break;
            // Opens the login screen only when no login is recorded. For a logged-in user the tap
            // just closes the drawer.
            case R.id.tvname:
                drawerLayout.closeDrawer(Gravity.START);
                tvmain.setVisibility(View.VISIBLE);
                if (!PreferenceHelper.getBoolean("Login", false)) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvlang:
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                tvmain.setVisibility(View.VISIBLE);
                // Re-opens the language picker; choosing a language there restarts the activity.
                showlanguage();

                break;
            case R.id.rateus:
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                rateUs();
                break;
            case R.id.tvAbout:
                check();
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                tvmain.setVisibility(View.VISIBLE);
                if (fragmentManager != null) {
                    fragment = new Fragment_Aboutus();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .commit();
                }

                break;
            case R.id.tvCategory:
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                if (fragmentManager != null) {
                    fragment = new Fragment_Category();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .commit();
                }
                break;
            case R.id.tvbonus:
                check();
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                tvmain.setVisibility(View.VISIBLE);
                if (fragmentManager != null) {
                    fragment = new Fragment_MoreBonus();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .commit();
                }
                break;
            case R.id.tvlogout:
                ivMenu.setVisibility(View.VISIBLE);
                drawerLayout.closeDrawer(Gravity.START);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the title and message in the stored language: English for en, Hindi for hi, Gujarati
     * for anything else. Accept opens the store page for this package through the market scheme.
     */
    private void rateUs()
    {
        AlertDialog.Builder dialog=new AlertDialog.Builder(MainActivity.this);
        if (PreferenceHelper.getString("Langid", "").equals("en")) {
            dialog.setTitle("Rate us");
        }
        else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            dialog.setTitle("हमें रेटिंग दें");
        }
        else {
            dialog.setTitle("અમને રેટ કરો");
        }

        if (PreferenceHelper.getString("Langid", "").equals("en")) {
            dialog.setMessage(getResources().getString(R.string.rateusmsg2));
        }
        else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            dialog.setMessage(getResources().getString(R.string.rateusmsghi));
        }
        else {
            dialog.setMessage(getResources().getString(R.string.rateusmsggu));
        }
        dialog.setCancelable(true);
        dialog.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.cancel();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog=dialog.create();
        alertDialog.show();
    }
    /**
     * Sends plain text made of the stored share_message, two line breaks and the store link for
     * this package. If sharemsg never stored a message, the word share is used instead.
     */
    private void share() {
        final String appPackageName = getApplicationContext().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The activity is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK
        // to launch an activity.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        sendIntent.putExtra(Intent.EXTRA_TEXT, PreferenceHelper.getString("share_message", "share") + "\n" + "\n" + link);
        sendIntent.setType("text/plain");
        getApplicationContext().startActivity(sendIntent);
    }

    /**
     * Uses the same mapping as onCreate: gu and hi are matched, and anything else gives English.
     */
    public void check() {
        if (PreferenceHelper.getString("Langid", "").equals("gu")) {
            setLocale("gu");
        } else if (PreferenceHelper.getString("Langid", "").equals("hi")) {
            setLocale("hi");
        } else {
            setLocale("en");
        }
    }


    /**
     * When phone-state and storage permissions are both granted, or on APIs below 23 where they
     * are granted at install, it reads a device identifier and stores it under imei_no. Otherwise
     * it requests both with request code 0, which onRequestPermissionsResult handles.
     */
    @SuppressLint("HardwareIds")
    public void isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // From API 29 the ANDROID_ID secure setting is read; earlier versions use the
                // telephony device id.
                if (Build.VERSION.SDK_INT >= 29) {
                    imei_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    imei_id = telephonyManager.getDeviceId();
                }
                System.out.println("imeiidtest "+imei_id);
                PreferenceHelper.putString("imei_no",imei_id);
            } else {
                // The request is skipped only when the system would show a rationale for both
                // permissions. If either lacks one, both are requested.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                        Manifest.permission.READ_PHONE_STATE)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                imei_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                imei_id = telephonyManager.getDeviceId();
            }
            System.out.println("imeiidtest "+imei_id);
            PreferenceHelper.putString("imei_no",imei_id);
        }
    }

    /**
     * Handles request code 0 from isStoragePermissionGranted. When both permissions are granted it
     * dismisses the settings dialog, reads and stores the device id, and reloads the menu
     * fragment.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                permissionDialog.dismiss();
                if (Build.VERSION.SDK_INT >= 29) {
                    imei_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    imei_id = telephonyManager.getDeviceId();
                }
                PreferenceHelper.putString("imei_no",imei_id);

                // If the launching intent carries info_id, only fragmentManager is set and the
                // current fragment is left in place. Otherwise Fragment_Menu is loaded again.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    if (extras.containsKey("info_id")) {
                        fragmentManager = getSupportFragmentManager();
                    } else {
                        loadFirstAsDefault();
                    }
                } else {
                    loadFirstAsDefault();
                }
            }
        }
    }

    /**
     * Puts the support fragment manager into the static field and replaces the container with a
     * new Fragment_Menu. It is called from onCreate, the Home entry and both permission-result
     * paths.
     */
    private void loadFirstAsDefault() {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragment = new Fragment_Menu();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    /**
     * Runs on return from the settings page opened by permission(). If phone-state is still
     * denied, the dialog is shown again, so the user goes round until granting or cancelling. Only
     * READ_PHONE_STATE is checked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permission();
            } else {
                // Once granted, it reads and stores the device id the same way as the other
                // permission paths and shows the menu fragment.
                if (Build.VERSION.SDK_INT >= 29) {
                    imei_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    imei_id = telephonyManager.getDeviceId();
                }
                PreferenceHelper.putString("imei_no", imei_id);
                Log.d("test", "test");
                loadFirstAsDefault();
            }
        }
    }

    /**
     * Called by Adapter_Language with the chosen code. It stores the code under Langid and applies
     * the locale, then finishes this activity and starts a new one so onCreate and init rebuild
     * the labels in that language.
     */
    @Override
    public void Language_Clicked(String s) {
        PreferenceHelper.putString("Langid",s);
        if (s.equals("gu")) {
            setLocale("gu");
        } else if (s.equals("hi")) {
            setLocale("hi");
        } else {
            setLocale("en");
        }
        finish();
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        startActivity(intent);
    }
}
