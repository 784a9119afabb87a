/*
 * Stand-in for PRDownloader's Progress: bytes written so far and the whole length (-1 when the
 * server does not give it).
 */
package com.downloader;

public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
