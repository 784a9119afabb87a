/*
 * Registers a new user account from a sign-up form. Submit first runs isValid, then copies the
 * form text and device details into fields. Register then sends them through passParameter to the
 * registration web service on an IO thread and handles the reply on the main thread. A status of
 * 200 stores the returned profile in PreferenceHelper, marks the user logged in and opens
 * MainActivity. Any other status shows the server's message, and both back and the login link lead
 * to LoginActivity.
 */
package com.almedex.alwayspositive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.Model.registration.RegistrationSetting;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.Constants;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SignUpActivity extends AppCompatActivity {
    EditText etMobileNo;
    EditText etPassword;
    EditText etUserName;
    EditText etConfirmPws;
    EditText etReferCode;
    TextView tvTerms_condition;
    CheckBox check;
    Button btSubmit;
    Button btReset;
    /**
     * These are filled from the form only after validation passes and are read later by
     * passParameter, so they must be set before Register runs.
     */
    String sMobileNo = "";
    String sUserName = "";
    String sReferCode = "";
    String sPassword = "";
    String sConfirmPws = "";
    String sIEMI = "";
    String sDeviceName = "";
    String sDeviceIp = "";
    ImageView loader;
    TextView tvLogin, refer_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_new);

        tvLogin = findViewById(R.id.tvlogin);
        etUserName = findViewById(R.id.etUserName);
        etMobileNo = findViewById(R.id.etMobile);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPws = findViewById(R.id.etConfirmPassword);
        etReferCode = findViewById(R.id.etReferal);
        tvTerms_condition = findViewById(R.id.tnc);
        btSubmit = findViewById(R.id.btnSignup);
        loader = findViewById(R.id.img);
        btReset = findViewById(R.id.btnReset);
        check = findViewById(R.id.cbCheckbox);

        // Loads an animated image into the loader view, with the app icon as placeholder and as
        // fallback on failure. Register switches the view's visibility while a request runs.
        Glide.with(this).load(R.drawable.giphy)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher))
                .into(loader);


        // Only the exact stored value enable makes the refer code mandatory, matching the extra
        // check in isValid.
        if (!PreferenceHelper.getString("is_referal_code", "").equals("enable")) {
            etReferCode.setHint("Refer Code(Optional)");
        } else {
            etReferCode.setHint("Refer Code");
        }



        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish removes the sign-up screen, so it is not left on the back stack.
                finish();
            }
        });


        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (isValid()) {
                    // The values are captured after isValid, so passParameter sees validated text.
                    // The confirmation is only compared in isValid and is not sent.
                    sMobileNo = etMobileNo.getText().toString();
                    sUserName = etUserName.getText().toString();
                    sReferCode = etReferCode.getText().toString();
                    sPassword = etPassword.getText().toString();
                    sConfirmPws = etConfirmPws.getText().toString();
                    sDeviceName = PreferenceHelper.getString("device_name", "");
                    // The device name comes from stored preferences, while the IP address is read
                    // at submit time.
                    sDeviceIp = Constants.getIPAddress(true);
                    Register();
                }
            }
        });

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the five text fields but leaves the terms checkbox unchanged.
                etMobileNo.setText("");
                etUserName.setText("");
                etReferCode.setText("");
                etPassword.setText("");
                etConfirmPws.setText("");
            }
        });

        tvTerms_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the address stored under the terms preference in whichever app handles
                // ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceHelper.getString("terms", "")));
                startActivity(browserIntent);
            }
        });

    }


    /**
     * Checks run in a fixed order, and the first failure stops validation by marking that field or
     * showing a toast. Example: a filled name with mobile 12345 fails the length test (5 is not
     * 10), so the passwords are never examined. The length test counts characters only. Terms
     * acceptance is checked before the password match, so a mismatch is reported only once the box
     * is ticked.
     */
    public boolean isValid() {
        if (etUserName.getText().toString().equals("")) {
            etUserName.setError("Enter User Name.");
            etUserName.requestFocus();
            return false;
        } else if (etMobileNo.getText().toString().equals("")) {
            etMobileNo.setError("Enter Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        } else if (etMobileNo.getText().toString().length() != 10) {
            etMobileNo.setError("Invalid Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        } else if (etPassword.getText().toString().equals("")) {
            etPassword.setError("Enter Password.");
            etPassword.requestFocus();
            return false;
        } else if (etConfirmPws.getText().toString().equals("")) {
            etConfirmPws.setError("Enter Confirm Password.");
            etConfirmPws.requestFocus();
            return false;
        } else if (PreferenceHelper.getString("is_referal_code", "").equals("enable") && etReferCode.getText().toString().equals("")) {
            etReferCode.setError("Enter Refer Code.");
            etReferCode.requestFocus();
            return false;
        } else if (!check.isChecked()) {
            Toast.makeText(SignUpActivity.this, "Please Agree Terms And Condition", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!etConfirmPws.getText().toString().equals(etPassword.getText().toString())) {
            etConfirmPws.setError("Confirm Password dose not match");
            etConfirmPws.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the form body for the registration call. The IMEI and device id come from stored
     * state rather than the form. referral_code is sent even when the field is blank, as an empty
     * string.
     */
    private Map<String, String> passParameter() {
        Map<String, String> paramsSignup = new HashMap<>();
        paramsSignup.put("imei_no", PreferenceHelper.getString("imei_no",""));
        paramsSignup.put("device_model",sDeviceName);
        paramsSignup.put("device_id", SpinnerRoll.sDeviceId);
        paramsSignup.put("device_ip", sDeviceIp);
        paramsSignup.put("name", sUserName);
        paramsSignup.put("mobile_no", sMobileNo);
        paramsSignup.put("password", sPassword);
        paramsSignup.put("referral_code", sReferCode);
        return paramsSignup;
    }

    private void Register() {
        // When no connection is reported, the method returns with no request and no message, and
        // the form stays as it is.
        if (SpinnerRoll.isInternetAvailable(SignUpActivity.this)) {
            loader.setVisibility(View.VISIBLE);
            // The request runs on an IO scheduler, and results are delivered on the main thread,
            // where the views and toasts are touched.
            ApiHandler.getClient("https://api.example/c1/love-status/api/").create(WebServices.class).Register(passParameter())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<RegistrationSetting>() {

                        @Override
                        public void onSuccess(RegistrationSetting registration) {

                            Log.d("Response_code", registration.getMessage());
                            // Only status 200 counts as success. Any other value shows the server
                            // message in an alert and keeps the user on this screen.
                            if (registration.getStatus() == 200) {

                                PreferenceHelper.putString("username", registration.getData().getName());
                                PreferenceHelper.putString("mobile_no", registration.getData().getMobileNo());
                                PreferenceHelper.putString("referral_code", registration.getData().getReferralCode());
                                // Concatenation with an empty string turns these values into text,
                                // so a null value would be stored as the text null.
                                PreferenceHelper.putString("transfer_number", ""+ registration.getData().getTransferMobileNo());
                                PreferenceHelper.putString("my_pin", ""+ registration.getData().getMyPin());
                                PreferenceHelper.putString("parent_id", ""+ registration.getData().getParentId());
                                PreferenceHelper.putString("id", registration.getData().getUserId());
                                PreferenceHelper.putString("balance", registration.getData().getBalance());
                                PreferenceHelper.putBoolean("Login", true);
                                Toast.makeText(SignUpActivity.this, "LoggedIn", Toast.LENGTH_SHORT).show();
                                loader.setVisibility(View.GONE);

                                // finish removes the sign-up screen, so back from MainActivity
                                // does not reopen it.
                                startActivity(new Intent(SignUpActivity.this, MainActivity.class));
                                finish();
                            } else {
                                SpinnerRoll.AlertMsg(SignUpActivity.this, registration.getMessage());
                                loader.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error from the call only hides the loader. No message is shown
                            // and the form keeps its text.
                            loader.setVisibility(View.GONE);
                        }

                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to LoginActivity instead of the previous screen, and finish removes
        // this one.
        startActivity(new Intent(SignUpActivity.this,LoginActivity.class));
        finish();
    }
}
