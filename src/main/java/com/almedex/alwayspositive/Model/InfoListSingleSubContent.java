/*
 * Gson model of one sub-content item: a type string and a description text, each null when its key
 * is absent.
 */
package com.almedex.alwayspositive.Model;

import com.google.gson.annotations.SerializedName;

public class InfoListSingleSubContent {

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
