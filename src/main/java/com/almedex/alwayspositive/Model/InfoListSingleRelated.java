package com.almedex.alwayspositive.Model;

import com.google.gson.annotations.SerializedName;

public class InfoListSingleRelated {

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
