/*
 * Fetches a JSON photo feed through the WebServices getPhotos call and subscribes on an IO thread.
 * It then flattens the feed's "photos" array into a list of strings for the PhotoListener. A
 * network error and a malformed feed both end in onFailure, so the listener never gets a partial
 * list.
 */
package com.almedex.alwayspositive.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the public photo feed ({"photos": ["url", ...]}) and hands its photo URLs to the listener
 * on the main thread.
 */
public class PhotoApi {

    private final PhotoListener listener;

    public PhotoApi(PhotoListener listener) {
        this.listener = listener;
    }

    public void getPhotos() {
        ApiHandler.getClient("https://photos.example/").create(WebServices.class)
                .getPhotos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject feed) {
                        List<String> photoUrls = new ArrayList<>();
                        try {
                            // A missing "photos" key gives null here and the loop throws. An
                            // element with no string form throws in getAsString. Both are caught
                            // below and turned into onFailure.
                            for (JsonElement photo : feed.getAsJsonArray("photos")) {
                                photoUrls.add(photo.getAsString());
                            }
                        } catch (Exception e) {
                            listener.onFailure();
                            return;
                        }
                        // Called outside the try, so an exception thrown by the listener itself is
                        // not reported as a feed failure.
                        listener.onSuccess(photoUrls);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure();
                    }
                });
    }

    public interface PhotoListener {
        void onSuccess(List<String> photoUrls);

        void onFailure();
    }
}
