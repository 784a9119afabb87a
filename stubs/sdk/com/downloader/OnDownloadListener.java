/*
 * Stand-in for PRDownloader's OnDownloadListener: called on the main thread when the file is
 * complete, or with the Error that stopped it.
 */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
