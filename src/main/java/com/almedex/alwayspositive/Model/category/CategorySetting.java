/*
 * Gson model of a category list reply: an Integer status, a message and the CategoryData entries
 * under data. The list is null, not empty, when the key is missing.
 */
package com.almedex.alwayspositive.Model.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<CategoryData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CategoryData> getData() {
        return data;
    }
}
