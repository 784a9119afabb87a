/*
 * Gson model of the ads-click task reply: an Integer status, a message and one InstallData under
 * data, null if the reply lacks that key.
 */
package com.almedex.alwayspositive.Model.InstallTask;

import com.google.gson.annotations.SerializedName;

public class InstallSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private InstallData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InstallData getData() {
        return data;
    }
}
