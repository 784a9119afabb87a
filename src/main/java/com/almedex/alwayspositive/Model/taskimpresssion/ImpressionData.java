/*
 * Gson model of the impression task counters: total impressions and balance as strings, today's
 * count as an Integer and the enable flag as a raw string. The shape matches InstallData, with
 * impression keys in place of click keys.
 */
package com.almedex.alwayspositive.Model.taskimpresssion;

import com.google.gson.annotations.SerializedName;

public class ImpressionData {

    @SerializedName("total_impression")
    private String totalImpression;

    @SerializedName("today_impression")
    private Integer todayImpression;

    @SerializedName("balance")
    private String balance;

    @SerializedName("is_impression_enable")
    private String isImpressionEnable;

    public String getTotalImpression() {
        return totalImpression;
    }

    public Integer getTodayImpression() {
        return todayImpression;
    }

    public String getBalance() {
        return balance;
    }

    public String getIsImpressionEnable() {
        return isImpressionEnable;
    }
}
