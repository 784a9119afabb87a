/*
 * Gson model of a reply with an Integer status, a message and one ForgotData under data; data
 * stays null when the key is absent.
 */
package com.almedex.alwayspositive.Model.forgotpassword;

import com.google.gson.annotations.SerializedName;

public class ForgotSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private ForgotData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ForgotData getData() {
        return data;
    }
}
