/*
 * Gson model of the about-us reply: an Integer status, a message and a list of AboutData entries
 * under data. The list is null rather than empty when the key is absent.
 */
package com.almedex.alwayspositive.Model.about_us;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<AboutData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AboutData> getData() {
        return data;
    }
}
