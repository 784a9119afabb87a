/*
 * Gson model of the language list reply: an Integer status, a message and the LanguageData entries
 * under data. The list is null, not empty, when that key is absent.
 */
package com.almedex.alwayspositive.Model.language;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageExample {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<LanguageData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LanguageData> getData() {
        return data;
    }
}
