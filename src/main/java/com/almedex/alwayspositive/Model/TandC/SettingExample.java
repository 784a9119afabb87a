/*
 * Gson model of the settings reply: an Integer status, a message and a single SettingData under
 * data, null when absent.
 */
package com.almedex.alwayspositive.Model.TandC;

import com.google.gson.annotations.SerializedName;

public class SettingExample {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private SettingData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SettingData getData() {
        return data;
    }
}
