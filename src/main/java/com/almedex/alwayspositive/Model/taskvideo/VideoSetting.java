/*
 * Gson model of the video task reply: an Integer status, a message and one VideoData under data,
 * null when absent.
 */
package com.almedex.alwayspositive.Model.taskvideo;

import com.google.gson.annotations.SerializedName;

public class VideoSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private VideoData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public VideoData getData() {
        return data;
    }
}
