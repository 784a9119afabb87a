/*
 * Gson model of one entry: a category title and its list of sub-content items, each read from the
 * JSON key named in its annotation.
 */
package com.almedex.alwayspositive.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InfoListSingleData {

    @SerializedName("category_title")
    private String categoryTitle;

    @SerializedName("sub_content")
    private List<InfoListSingleSubContent> subContent;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<InfoListSingleSubContent> getSubContent() {
        return subContent;
    }
}
