/*
 * Gson model of the withdrawal history reply: an Integer status, a message and the WithDrawalData
 * entries under data. The list is null rather than empty when absent.
 */
package com.almedex.alwayspositive.Model.withdrawalmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithDrawalSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<WithDrawalData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<WithDrawalData> getData() {
        return data;
    }
}
