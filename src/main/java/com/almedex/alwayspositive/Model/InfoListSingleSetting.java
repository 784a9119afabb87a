/*
 * Gson model of an info-list reply: an Integer status, a message, the entries under data and the
 * related categories. There are no setters, so only deserialization fills the fields, and absent
 * keys leave them null.
 */
package com.almedex.alwayspositive.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoListSingleSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<InfoListSingleData> data;

    @SerializedName("related")
    private List<InfoListSingleRelated> related;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<InfoListSingleData> getData() {
        return data;
    }

    public List<InfoListSingleRelated> getRelated() {
        return related;
    }
}
