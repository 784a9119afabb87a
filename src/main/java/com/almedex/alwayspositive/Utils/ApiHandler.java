package com.almedex.alwayspositive.Utils;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {

    /**
     * When the system property "alwayspositive.backend" is set (e.g. "http://127.0.0.1:34567"),
     * its scheme, host and port replace those of baseUrl; the path is kept.
     */
    public static Retrofit getClient(String baseUrl) {
        String backend = System.getProperty("alwayspositive.backend");
        if (backend != null && !backend.isEmpty()) {
            HttpUrl to = HttpUrl.get(backend);
            baseUrl = HttpUrl.get(baseUrl).newBuilder()
                    .scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
