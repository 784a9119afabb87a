/*
 * Gson model holding a single status string, read from the profle object.
 */
package com.almedex.alwayspositive.Model.walletinfo;

import com.google.gson.annotations.SerializedName;

public class Profile {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
