/*
 * Stand-in for PRDownloader's entry point: a small working downloader (see DownloadRequest).
 */
package com.downloader;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
