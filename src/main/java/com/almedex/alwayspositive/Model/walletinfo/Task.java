/*
 * Gson model of every task counter in one wallet reply: click, impression and video totals with
 * today's counts, check-in day counts, and three enable flags. Each total is a string while the
 * matching today value is an Integer, so comparing them needs parsing first. The check-in pair
 * differs too: total_days_check_in is a string and total_days_checked_in an Integer. The enable
 * flags stay raw strings. The click, impression and video keys are the same as those in
 * InstallData, ImpressionData and VideoData.
 */
package com.almedex.alwayspositive.Model.walletinfo;

import com.google.gson.annotations.SerializedName;

public class Task {

    @SerializedName("total_click")
    private String totalClick;

    @SerializedName("today_click")
    private Integer todayClick;

    @SerializedName("total_impression")
    private String totalImpression;

    @SerializedName("today_impression")
    private Integer todayImpression;

    @SerializedName("total_video")
    private String totalVideo;

    @SerializedName("today_video")
    private Integer todayVideo;

    @SerializedName("total_days_check_in")
    private String totalDaysCheckIn;

    @SerializedName("total_days_checked_in")
    private Integer totalDaysCheckedIn;

    @SerializedName("is_video_enable")
    private String isVideoEnable;

    @SerializedName("is_adsclick_enable")
    private String isAdsclickEnable;

    @SerializedName("is_impression_enable")
    private String isImpressionEnable;

    public String getTotalClick() {
        return totalClick;
    }

    public Integer getTodayClick() {
        return todayClick;
    }

    public String getTotalImpression() {
        return totalImpression;
    }

    public Integer getTodayImpression() {
        return todayImpression;
    }

    public String getTotalVideo() {
        return totalVideo;
    }

    public Integer getTodayVideo() {
        return todayVideo;
    }

    public String getTotalDaysCheckIn() {
        return totalDaysCheckIn;
    }

    public Integer getTotalDaysCheckedIn() {
        return totalDaysCheckedIn;
    }

    public String getIsVideoEnable() {
        return isVideoEnable;
    }

    public String getIsAdsclickEnable() {
        return isAdsclickEnable;
    }

    public String getIsImpressionEnable() {
        return isImpressionEnable;
    }
}
