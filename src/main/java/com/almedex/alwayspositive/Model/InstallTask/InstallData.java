/*
 * Gson model of the ads-click task counters and balance. The total and the balance arrive as
 * strings while today_click is an Integer. is_adsclick_enable stays raw text, so any check on it
 * compares strings.
 */
package com.almedex.alwayspositive.Model.InstallTask;

import com.google.gson.annotations.SerializedName;

public class InstallData {

    @SerializedName("total_click")
    private String totalClick;

    @SerializedName("today_click")
    private Integer todayClick;

    @SerializedName("balance")
    private String balance;

    @SerializedName("is_adsclick_enable")
    private String isAdsclickEnable;

    public String getTotalClick() {
        return totalClick;
    }

    public Integer getTodayClick() {
        return todayClick;
    }

    public String getBalance() {
        return balance;
    }

    public String getIsAdsclickEnable() {
        return isAdsclickEnable;
    }
}
