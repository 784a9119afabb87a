/*
 * Gson model of the friend-list reply: an Integer status, a message and a list of FriendData under
 * data. The list is null, not empty, when that key is missing.
 */
package com.almedex.alwayspositive.Model.friendlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<FriendData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FriendData> getData() {
        return data;
    }
}
