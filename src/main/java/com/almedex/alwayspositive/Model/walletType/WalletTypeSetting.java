/*
 * Gson model of the payout-method list reply: an Integer status, a message and the WalletTypeData
 * entries under data. The list is null rather than empty when absent.
 */
package com.almedex.alwayspositive.Model.walletType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletTypeSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<WalletTypeData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<WalletTypeData> getData() {
        return data;
    }
}
