/*
 * Stand-in for the QQ Open SDK's (QQ sign-in) activity that hands a sign-in request to the QQ app
 * and returns its answer. QQ and its sign-in service are not rebuilt: this answers as the QQ app
 * does when its user consents, with the openid of that user for the app id and a fresh access
 * token, as the JSON extra Tencent.EXTRA_RESPONSE of a RESULT_OK result.
 */
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AssistActivity extends Activity {
    public static final String EXTRA_APP_ID = "appid";
    /** A QQ access token lives 90 days. */
    private static final String EXPIRES_IN = String.valueOf(90L * 24 * 3600);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        try {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            // The same QQ user always gets the same openid from one app id.
            answer.put("openid", UUID.nameUUIDFromBytes(("qq-user:" + appId).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").toUpperCase());
            answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("expires_in", EXPIRES_IN);
            setResult(RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, answer.toString()));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
