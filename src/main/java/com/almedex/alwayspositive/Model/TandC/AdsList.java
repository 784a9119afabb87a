/*
 * Gson model of ad settings: banner, full-screen and video strings plus sdk_id. All are kept as
 * strings exactly as received, and any missing key leaves its field null.
 */
package com.almedex.alwayspositive.Model.TandC;

import com.google.gson.annotations.SerializedName;

public class AdsList {

    @SerializedName("banner")
    private String banner;

    @SerializedName("full_screen")
    private String fullScreen;

    @SerializedName("video")
    private String video;

    @SerializedName("sdk_id")
    private String sdkId;

    public String getBanner() {
        return banner;
    }

    public String getFullScreen() {
        return fullScreen;
    }

    public String getVideo() {
        return video;
    }

    public String getSdkId() {
        return sdkId;
    }
}
