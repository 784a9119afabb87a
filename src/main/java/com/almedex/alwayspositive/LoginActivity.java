/*
 * The login screen reads a mobile number and password and posts them with device details to the
 * login endpoint. On status 200 it copies the profile fields into PreferenceHelper, sets the
 * "Login" flag and opens MainActivity. The click handler must store the field text in sUsernameN
 * and sPassword before calling Login(), because passParameter reads those fields and not the
 * views. The other controls lead to sign-up, forgot password, or straight to MainActivity without
 * logging in. Each route out calls finish(), so pressing back on the next screen does not return
 * here. The loader is shown during the request and hidden on both success and error.
 */
package com.almedex.alwayspositive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.Model.login.LoginSetting;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.Constants;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    TelephonyManager telephonyManager;
    /**
     * These fields are shared between the login click handler, which fills them, and
     * passParameter, which sends them. They start out empty.
     */
    String sPassword = "", sUsernameN = "";
    ImageView loader;
    Button tvJoin_us;
    TextView tvReset_password, tvskip;
    EditText ednumber, edpassword;
    Button login_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // init assigns every view used below, so it must run before any listener is attached, or
        // setOnClickListener would be called on null.
        init();

        tvJoin_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intent);
                // Because this activity finishes, ForgotPasswordActivity's back handler starts a
                // new LoginActivity instead of relying on the back stack.
                finish();
            }
        });

        tvReset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                finish();
            }
        });

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sPassword = edpassword.getText().toString();
                sUsernameN = ednumber.getText().toString();

                // matches("") treats the empty pattern as a regex that matches only the empty
                // string. Any non-empty input, even a single space, passes, and unlike the
                // forgot-password screen no length rule applies here.
                if (!sPassword.matches("") && !sUsernameN.matches("")) {
                    Login();
                }else {
                    Toast.makeText(LoginActivity.this, "Enter Value", Toast.LENGTH_SHORT).show();
                }


            }
        });

        tvskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    private void init() {

        tvskip = findViewById(R.id.tvskip);
        ednumber = findViewById(R.id.etMobile);
        edpassword = findViewById(R.id.etPass);
        tvReset_password = findViewById(R.id.tvForgotPassword);
        tvJoin_us = findViewById(R.id.tvCreateAccount);
        login_button = findViewById(R.id.btnLogin);


        loader = findViewById(R.id.img);


        Glide.with(this).load(R.drawable.giphy).
                apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).
                into(loader);


    }

    /**
     * The lint suppressions cover the hardware-id and permission checks. The map carries the
     * stored imei_no (empty if never saved), the device id from SpinnerRoll, the address from
     * Constants.getIPAddress(true), and the credentials captured by the click handler.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();

        params.put("imei_no", PreferenceHelper.getString("imei_no", ""));
        String IPCheck = Constants.getIPAddress(true);

        params.put("device_id",  SpinnerRoll.sDeviceId);
        params.put("device_ip", IPCheck);
        params.put("mobile_no", sUsernameN);
        params.put("password", sPassword);
        return params;
    }

    private void Login() {


        final WebServices apiService;
        if (SpinnerRoll.isInternetAvailable(this)) {
            // The loader becomes visible only once a request is actually going out, and both
            // callbacks hide it again.
            loader.setVisibility(View.VISIBLE);
            apiService =
                    ApiHandler.getClient("https://backend.example/c1/love-status/api/").create(WebServices.class);
            // The request runs on the io scheduler, and its result comes back on the main thread
            // so the callbacks can touch views and preferences.
            apiService.Login(passParameter()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<LoginSetting>() {
                        @Override
                        public void onSuccess(LoginSetting resdata) {
                            loader.setVisibility(View.GONE);
                            Log.d("Response_code", resdata.getMessage());
                            if (resdata.getStatus() == 200) {
                                // On success every profile field is saved as a string. parentId
                                // and transferMobileNo are concatenated with "" to convert them,
                                // so a null value would be stored as "null".
                                PreferenceHelper.putString("username", resdata.getData().getName());
                                PreferenceHelper.putString("mobile_no", resdata.getData().getMobileNo());
                                PreferenceHelper.putString("referral_code", resdata.getData().getReferralCode());
                                PreferenceHelper.putString("my_pin", resdata.getData().getMyPin());
                                PreferenceHelper.putString("parent_id", "" + resdata.getData().getParentId());
                                PreferenceHelper.putString("state", resdata.getData().getStatus());
                                PreferenceHelper.putString("id", resdata.getData().getUserId());
                                PreferenceHelper.putString("balance", resdata.getData().getBalance());
                                PreferenceHelper.putString("transfer_number", "" + resdata.getData().getTransferMobileNo());
                                // The boolean "Login" preference is written after the profile
                                // strings.
                                PreferenceHelper.putBoolean("Login", true);
                                Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(mainIntent);
                                // Finishing here removes the login screen from the back stack
                                // under MainActivity.
                                finish();
                            } else {
                                // A non-200 status shows the server's message and leaves the typed
                                // values in place for another try.
                                SpinnerRoll.AlertMsg(LoginActivity.this, resdata.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a failed request only the loader is hidden, and the user stays on
                            // this screen.
                            loader.setVisibility(View.GONE);

                        }
                    });

        }
    }

}
