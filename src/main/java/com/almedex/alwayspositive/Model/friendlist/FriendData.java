/*
 * Gson model of one friend row: name, mobile number and status, all strings. This status is text,
 * unlike the Integer status of the enclosing reply.
 */
package com.almedex.alwayspositive.Model.friendlist;

import com.google.gson.annotations.SerializedName;

public class FriendData {

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("status")
    private String status;

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getStatus() {
        return status;
    }
}
