/*
 * Stand-in for PRDownloader's DownloadRequest: a small working downloader. start() fetches the URL
 * (HttpURLConnection) into dir/name on a background thread and reports start, progress and the
 * result on the main thread. A failed download leaves no file. It is never paused or cancelled.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * The pause listener is dropped here, whereas PRDownloader keeps it and calls it when a
     * download is paused; the cancel listener below is dropped the same way.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Returns nothing, whereas PRDownloader's start returns the download id that its pause, resume
     * and cancel calls take.
     */
    public void start(final OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            handler.post(onStartOrResumeListener::onStartOrResume);
        }
        new Thread(() -> {
            File file = new File(dirPath, fileName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code < 200 || code > 299) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    long total = connection.getContentLengthLong();
                    new File(dirPath).mkdirs();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (onProgressListener != null) {
                                final Progress progress = new Progress(current, total);
                                handler.post(() -> onProgressListener.onProgress(progress));
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                handler.post(listener::onDownloadComplete);
            } catch (IOException e) {
                file.delete();
                handler.post(() -> listener.onError(new Error(e.toString())));
            }
        }).start();
    }
}
