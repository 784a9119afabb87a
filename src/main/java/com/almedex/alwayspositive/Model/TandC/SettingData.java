/*
 * Gson model of the settings payload: the nested AdsList, the ad type, the referral point and
 * message, and the is_refer_code flag. The referral point and the flag arrive as strings and are
 * not converted here, so any number parsing or flag check happens in the code that reads them.
 */
package com.almedex.alwayspositive.Model.TandC;

import com.google.gson.annotations.SerializedName;

public class SettingData {

    @SerializedName("ads_list")
    private AdsList adsList;

    @SerializedName("app_ads_type")
    private String appAdsType;

    @SerializedName("referral_point")
    private String referralPoint;

    @SerializedName("referral_message")
    private String referralMessage;

    @SerializedName("is_refer_code")
    private String isReferCode;

    public AdsList getAdsList() {
        return adsList;
    }

    public String getAppAdsType() {
        return appAdsType;
    }

    public String getReferralPoint() {
        return referralPoint;
    }

    public String getReferralMessage() {
        return referralMessage;
    }

    public String getIsReferCode() {
        return isReferCode;
    }
}
