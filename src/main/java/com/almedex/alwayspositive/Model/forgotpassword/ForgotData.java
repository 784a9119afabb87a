/*
 * Gson model carrying only a user_id value, kept as a string rather than a number.
 */
package com.almedex.alwayspositive.Model.forgotpassword;

import com.google.gson.annotations.SerializedName;

public class ForgotData {

    @SerializedName("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }
}
