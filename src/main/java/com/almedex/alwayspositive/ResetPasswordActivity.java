/*
 * Sets a new password for the user id that ForgotPasswordActivity passes in the "user_id" extra.
 * The password must be typed twice, and the two entries must be non-empty and equal. It then posts
 * the password, the user id and the stored imei_no to the reset endpoint. On status 200 it opens
 * LoginActivity and finishes; otherwise it shows the server's message. The loader is visible while
 * the request runs and is hidden on every outcome. Pressing back leads to ForgotPasswordActivity.
 */
package com.almedex.alwayspositive;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.almedex.alwayspositive.Application.SpinnerRoll;
import com.almedex.alwayspositive.Model.reset.ResetSetting;
import com.almedex.alwayspositive.Utils.ApiHandler;
import com.almedex.alwayspositive.Utils.PreferenceHelper;
import com.almedex.alwayspositive.Utils.WebServices;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends AppCompatActivity {

    Button reset_button;
    EditText cpassword;
    EditText password;
    ImageView loader;
    /**
     * The click handler fills sPassword and sCPassword before resetPassword runs, and
     * passParameter reads sPassword from here. uid is set once in onCreate.
     */
    String sPassword, sCPassword, uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_new);

        cpassword = findViewById(R.id.confirmpassword);
        password = findViewById(R.id.password);
        loader=findViewById(R.id.img);
        Glide.with(this).load(R.drawable.giphy).
                apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).
                into(loader);
        reset_button = findViewById(R.id.btnForgetpsw);

        // If the activity was started without a "user_id" extra, uid is null and is put into the
        // request map as it is.
        uid = getIntent().getStringExtra("user_id");

        reset_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sPassword=password.getText().toString();
                sCPassword=cpassword.getText().toString();

                // Emptiness is checked before equality. For example, "" and "" gives "Enter
                // Value", while "abc" and "abd" gives "Password Doesnt Match". Only "abc" and
                // "abc" reaches resetPassword.
                if (!sPassword.matches("") && !sCPassword.matches("")) {
                    // The views are read again here instead of using the stored strings. The text
                    // was captured a moment earlier on the same thread, so the result is the same.
                    if (password.getText().toString().equals(cpassword.getText().toString())) {
                        resetPassword();


                    } else {
                        Toast.makeText(ResetPasswordActivity.this, "Password Doesnt Match", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(ResetPasswordActivity.this, "Enter Value", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private Map<String, String> passParameter() {
        Map<String, String> params = new HashMap<>();

        params.put("imei_no", PreferenceHelper.getString("imei_no", ""));
        // Only the first entry is sent; the confirmation is used only for the comparison above.
        params.put("password", sPassword);
        params.put("user_id", uid);



        return params;
    }

    public void resetPassword() {
        final WebServices apiService;
        // With no connection this method sends nothing and the loader stays hidden.
        if (SpinnerRoll.isInternetAvailable(this)) {
            loader.setVisibility(View.VISIBLE);
            apiService =
                    ApiHandler.getClient("https://backend.example/c1/love-status/api/").create(WebServices.class);
            // The network call runs on the io scheduler, and its result is handled on the main
            // thread, where the loader and activities can be changed.
            apiService.resetPassword(passParameter()).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<ResetSetting>() {
                        @Override
                        public void onSuccess(ResetSetting resdata) {
                            Log.d("Response_code", resdata.getMessage());

                            if (resdata.getStatus() == 200) {
                                Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                                // The loader is hidden in both branches of the success callback
                                // and in onError, so it never stays visible once a response or
                                // failure arrives.
                                loader.setVisibility(View.GONE);
                            } else {
                                // A non-200 status shows the server's message and keeps both
                                // entries so the user can retry.
                                SpinnerRoll.AlertMsg(ResetPasswordActivity.this, resdata.getMessage());
                                loader.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            loader.setVisibility(View.GONE);
                        }
                    });

        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // After the default back handling closes this screen, ForgotPasswordActivity is started
        // explicitly so the user can request a reset again.
        startActivity(new Intent(ResetPasswordActivity.this, ForgotPasswordActivity.class));

        finish();

    }
}
