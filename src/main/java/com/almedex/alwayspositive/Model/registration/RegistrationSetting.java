package com.almedex.alwayspositive.Model.registration;

import com.google.gson.annotations.SerializedName;

public class RegistrationSetting {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private RegistrationData data;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RegistrationData getData() {
        return data;
    }
}
