/*
 * Gson model of the account returned on login: user id, name, mobile number, referral code, PIN,
 * parent id, status, balance and transfer mobile number. Every field is a string, the balance and
 * ids included, so any numeric use needs parsing first. Values arrive only through Gson, since
 * there are no setters, and any absent key leaves its field null.
 */
package com.almedex.alwayspositive.Model.login;

import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_no")
    private String mobileNo;

    @SerializedName("referral_code")
    private String referralCode;

    @SerializedName("my_pin")
    private String myPin;

    @SerializedName("parent_id")
    private String parentId;

    @SerializedName("status")
    private String status;

    @SerializedName("balance")
    private String balance;

    @SerializedName("transfer_mobile_no")
    private String transferMobileNo;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getMyPin() {
        return myPin;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getTransferMobileNo() {
        return transferMobileNo;
    }
}
