/*
 * Stand-in for PRDownloader's OnCancelListener: the app sets one, but never cancels a download, so
 * the stand-in never calls it.
 */
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}
