/*
 * Builds, in init, a Retrofit client with Gson conversion over a logging OkHttp client, and stores
 * its WechatServerInterface in a static field for the rest of the app.
 */
package com.tencent.mia.account.internal.server;

import com.tencent.mia.account.internal.LogInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's WeChat token server (WechatServerInterface).
 * The address the caller passes is used unless the setting {@link #BASE_URL_PROPERTY} (a system
 * property, e.g. -Dmia.safe.server=http://127.0.0.1:8080/) names another one, so that a run can
 * point it at this machine.
 */
public class MiaSafeServer {
    public static final String BASE_URL_PROPERTY = "mia.safe.server";

    /**
     * Null until init runs; each init replaces it with a new client.
     */
    public static WechatServerInterface wechatServerInterface;

    public static void init(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so both the property and
        // baseUrl need one.
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor(MiaSafeServer.class.getSimpleName()))
                .build();
        wechatServerInterface = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WechatServerInterface.class);
    }
}
