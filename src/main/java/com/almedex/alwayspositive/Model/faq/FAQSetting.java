/*
 * Gson model of the FAQ reply: an Integer status, a message and a list of FAQData under data. The
 * list is null rather than empty when that key is absent.
 */
package com.almedex.alwayspositive.Model.faq;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<FAQData> data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FAQData> getData() {
        return data;
    }
}
