/*
 * Gson model of one payout method: id, name, icon string, minimum and maximum points, a point
 * value, a charge and its charge type. Points are boxed Integers and the charge a Float, so any of
 * them may be null. Nothing here relates the charge to charge_type or compares min_point with
 * max_point.
 */
package com.almedex.alwayspositive.Model.walletType;

import com.google.gson.annotations.SerializedName;

public class WalletTypeData {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("app_icon")
    private String appIcon;

    @SerializedName("min_point")
    private Integer minPoint;

    @SerializedName("max_point")
    private Integer maxPoint;

    @SerializedName("point")
    private Integer point;

    @SerializedName("charge")
    private Float charge;

    @SerializedName("charge_type")
    private String chargeType;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public Integer getMinPoint() {
        return minPoint;
    }

    public Integer getMaxPoint() {
        return maxPoint;
    }

    public Integer getPoint() {
        return point;
    }

    public Float getCharge() {
        return charge;
    }

    public String getChargeType() {
        return chargeType;
    }
}
