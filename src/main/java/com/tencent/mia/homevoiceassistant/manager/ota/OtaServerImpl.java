/*
 * Builds one Retrofit proxy of OtaInterface at construction and forwards each call to it, so the
 * base address is read from the system property only once per instance.
 */
package com.tencent.mia.homevoiceassistant.manager.ota;

import android.content.Context;

import com.tencent.mia.homevoiceassistant.manager.ota.bean.CommAppUpgradeReq;
import com.tencent.mia.homevoiceassistant.manager.ota.bean.CommAppUpgradeResp;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the OTA upgrade server (OtaInterface), with JSON bodies. The server address
 * is a setting: the system property {@value #BASE_URL_PROPERTY}
 * (e.g. -Dmia.ota.server=http://127.0.0.1:8080/); without it this machine is used.
 */
public class OtaServerImpl implements OtaInterface {
    public static final String BASE_URL_PROPERTY = "mia.ota.server";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private final OtaInterface otaInterface;

    public OtaServerImpl(Context context) {
        // Retrofit requires the base URL to end in "/"; a property value without it makes this
        // constructor throw.
        otaInterface = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(OtaInterface.class);
    }

    @Override
    public Call<CommAppUpgradeResp> checkCommAppUpgrade(CommAppUpgradeReq req) {
        // Returns the Call without running it; the caller chooses execute() or enqueue(), and Gson
        // turns req into the JSON body.
        return otaInterface.checkCommAppUpgrade(req);
    }
}
