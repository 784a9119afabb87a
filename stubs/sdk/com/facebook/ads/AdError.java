/*
 * Stand-in for the Facebook Audience Network SDK's AdError: the placeholder ads never fail, so
 * none is handed out; the app reads its message.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
