/*
 * Gson model of the impression task reply. Unlike its sibling replies, its payload is read from
 * the impression_data key, not from data.
 */
package com.almedex.alwayspositive.Model.taskimpresssion;

import com.google.gson.annotations.SerializedName;

public class ImpressionSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("impression_data")
    private ImpressionData impressionData;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ImpressionData getImpressionData() {
        return impressionData;
    }
}
