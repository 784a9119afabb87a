/*
 * Gson model of one language option: a display title and its short_code string, each null when
 * missing.
 */
package com.almedex.alwayspositive.Model.language;

import com.google.gson.annotations.SerializedName;

public class LanguageData {

    @SerializedName("title")
    private String title;

    @SerializedName("short_code")
    private String shortCode;

    public String getTitle() {
        return title;
    }

    public String getShortCode() {
        return shortCode;
    }
}
