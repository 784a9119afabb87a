/*
 * Gson model of the wallet reply: an Integer status, a message and one WalletData under data, null
 * when that key is absent.
 */
package com.almedex.alwayspositive.Model.walletinfo;

import com.google.gson.annotations.SerializedName;

public class WalletSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private WalletData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WalletData getData() {
        return data;
    }
}
