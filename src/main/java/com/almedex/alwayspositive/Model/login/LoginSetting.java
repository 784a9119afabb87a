/*
 * Gson model of the login reply: an Integer status, a message and one LoginData under data, null
 * when that key is absent.
 */
package com.almedex.alwayspositive.Model.login;

import com.google.gson.annotations.SerializedName;

public class LoginSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private LoginData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginData getData() {
        return data;
    }
}
