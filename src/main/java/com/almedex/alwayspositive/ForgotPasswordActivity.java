/*
 * Collects a mobile number, checks it, and posts it with the stored "imei_no" preference to the
 * forgot-password endpoint. A click on submit runs isValid first and calls forgot() only if it
 * passes; forgot() builds its request from passParameter, which reads the field at that moment.
 * When the response status is 200, the returned user id goes to ResetPasswordActivity as the
 * "user_id" string extra. Pressing back leads to LoginActivity.
 */
package com.almedex.alwayspositive;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.Model.forgotpassword.ForgotSetting;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordActivity extends AppCompatActivity {


    EditText etMobileNo;
    Button submit;
    ImageView loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_new);

        etMobileNo = findViewById(R.id.etFrgtMnum);
        submit=findViewById(R.id.btnForgetpsw);
        loader=findViewById(R.id.img);
        // Glide loads the animated giphy drawable into the loader view, and the launcher icon
        // shows while it loads or if loading fails.
        Glide.with(this).load(R.drawable.giphy).
                apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).
                into(loader);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Gating on isValid means forgot() never sends an empty number or one whose length
                // is not 10.
                if (isValid()) forgot();
            }
        });
    }

    /**
     * Only emptiness and length are checked, not digits, so "12345abcde" passes while "98765" gets
     * "Invalid Mobile Number.". The empty test runs first so an empty field gets its own message,
     * and focus returns to the field in both failure cases.
     */
    private boolean isValid() {
        if (etMobileNo.getText().toString().equals("")) {
            etMobileNo.setError("Enter Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        } else if (etMobileNo.getText().toString().length() != 10) {
            etMobileNo.setError("Invalid Mobile Number.");
            etMobileNo.requestFocus();
            return false;
        }
        return true;

    }
    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();

        // The imei_no value falls back to an empty string when the preference was never saved.
        params.put("imei_no", PreferenceHelper.getString("imei_no", ""));
        params.put("mobile_no", etMobileNo.getText().toString());

        return params;
    }

    public void forgot() {
        final WebServices apiService;
        // With no connection this method sends nothing.
        if (SpinnerRoll.isInternetAvailable(this)) {
            apiService =
                    ApiHandler.getClient("https://backend.example/c1/love-status/api/").create(WebServices.class);
            // subscribeOn(io) keeps the network call off the main thread, and
            // observeOn(mainThread) lets the callbacks start activities and show alerts.
            apiService.forgotPassword(passParameter()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ForgotSetting>() {
                        @Override
                        public void onSuccess(ForgotSetting resdata) {
                            Log.d("Response_code", resdata.getMessage());
                            if (resdata.getStatus() == 200) {
                                Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                                // Concatenating with "" turns the id into a String whatever its
                                // declared type, because ResetPasswordActivity reads it with
                                // getStringExtra.
                                intent.putExtra("user_id", "" + resdata.getData().getUserId());
                                startActivity(intent);
                            } else {
                                // Any status other than 200 shows the server's message and keeps
                                // the user on this screen.
                                SpinnerRoll.AlertMsg(ForgotPasswordActivity.this, resdata.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });

        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // LoginActivity finished itself when it opened this screen, so a fresh one is started here
        // after the default back handling closes this activity.
        startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));

        finish();

    }
}
