/*
 * Stand-in for PRDownloader's Error: what stopped a download, as text.
 */
package com.downloader;

public class Error {

    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
