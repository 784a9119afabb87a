/*
 * Gson model of the help list reply: an Integer status, a message and the HelpGetData entries
 * under data. The list is null rather than empty when absent.
 */
package com.almedex.alwayspositive.Model.help;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpGetSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<HelpGetData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<HelpGetData> getData() {
        return data;
    }
}
