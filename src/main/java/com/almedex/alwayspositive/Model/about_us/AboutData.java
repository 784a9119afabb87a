/*
 * Gson model holding one description string from an about-us reply; null if the key is absent.
 */
package com.almedex.alwayspositive.Model.about_us;

import com.google.gson.annotations.SerializedName;

public class AboutData {

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }
}
