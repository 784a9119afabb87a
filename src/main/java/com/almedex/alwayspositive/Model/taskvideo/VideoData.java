/*
 * Gson model of the video task counters: total videos and balance as strings, today's count as an
 * Integer, and is_video_enable as an unparsed string.
 */
package com.almedex.alwayspositive.Model.taskvideo;

import com.google.gson.annotations.SerializedName;

public class VideoData {

    @SerializedName("total_video")
    private String totalVideo;

    @SerializedName("today_video")
    private Integer todayVideo;

    @SerializedName("balance")
    private String balance;

    @SerializedName("is_video_enable")
    private String isVideoEnable;

    public String getTotalVideo() {
        return totalVideo;
    }

    public Integer getTodayVideo() {
        return todayVideo;
    }

    public String getBalance() {
        return balance;
    }

    public String getIsVideoEnable() {
        return isVideoEnable;
    }
}
