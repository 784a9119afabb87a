/*
 * Gson model of a category: an id and a title. The id is a boxed Integer, so it is null when
 * missing.
 */
package com.almedex.alwayspositive.Model.category;

import com.google.gson.annotations.SerializedName;

public class CategoryData {

    @SerializedName("id")
    private Integer id;

    @SerializedName("title")
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
