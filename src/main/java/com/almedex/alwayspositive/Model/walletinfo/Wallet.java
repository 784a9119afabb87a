/*
 * Gson model of wallet figures. total_point arrives as a string, while pending withdrawal, total
 * withdrawal and current point are Integers. Summing or comparing them therefore needs total_point
 * parsed first, and any missing key leaves a null.
 */
package com.almedex.alwayspositive.Model.walletinfo;

import com.google.gson.annotations.SerializedName;

public class Wallet {

    @SerializedName("total_point")
    private String totalPoint;

    @SerializedName("pending_withdrawal")
    private Integer pendingWithdrawal;

    @SerializedName("total_withdrawal")
    private Integer totalWithdrawal;

    @SerializedName("current_point")
    private Integer currentPoint;

    public String getTotalPoint() {
        return totalPoint;
    }

    public Integer getPendingWithdrawal() {
        return pendingWithdrawal;
    }

    public Integer getTotalWithdrawal() {
        return totalWithdrawal;
    }

    public Integer getCurrentPoint() {
        return currentPoint;
    }
}
