/*
 * Builds two Retrofit instances lazily, one per base URL, and caches each in its own static field.
 * Both come from the same builder, with Gson conversion and a main-looper callback executor.
 */
package com.midefen.crackgpsc.video.api;

import android.os.Handler;
import android.os.Looper;

import com.midefen.crackgpsc.Constants.ApplicationConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the web API: getClient uses ApplicationConstants.WEB_URL_HTML (…/api/mweb/),
 * getSecureClient ApplicationConstants.WEB_URL_API (…/api/secure/). Callbacks arrive on the
 * main thread.
 */
public class ApiClientBogus {

    private static Retrofit retrofit = null;
    private static Retrofit secureRetrofit = null;

    public static Retrofit getClient() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (retrofit == null) {
            retrofit = build(ApplicationConstants.WEB_URL_HTML);
        }
        return retrofit;
    }

    public static Retrofit getSecureClient() {
        if (secureRetrofit == null) {
            secureRetrofit = build(ApplicationConstants.WEB_URL_API);
        }
        return secureRetrofit;
    }

    private static Retrofit build(String baseUrl) {
        // Handler.post is used as the callback executor, so each Retrofit Callback runs on the UI
        // thread and not on OkHttp's background thread.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
