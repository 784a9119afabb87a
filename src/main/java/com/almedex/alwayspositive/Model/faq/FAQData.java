/*
 * Gson model of one FAQ entry: a title string and its description text, each null if its key is
 * missing.
 */
package com.almedex.alwayspositive.Model.faq;

import com.google.gson.annotations.SerializedName;

public class FAQData {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
