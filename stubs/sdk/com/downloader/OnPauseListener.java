/*
 * Stand-in for PRDownloader's OnPauseListener: the app sets one, but never pauses a download, so
 * the stand-in never calls it.
 */
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
