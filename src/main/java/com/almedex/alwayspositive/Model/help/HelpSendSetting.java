package com.almedex.alwayspositive.Model.help;

import com.google.gson.annotations.SerializedName;

public class HelpSendSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
