/*
 * Account record persisted in SharedPreferences as one JSON string per account, keyed by uin;
 * writeToSp and readFromSp round-trip every field through a JSONObject.
 */
package com.tencent.mia.account;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public String uin;
    public String key;
    public String key2;
    /**
     * Epoch-millisecond time at which the login stops being valid; expiresDuration is the full
     * validity span that BaseLogin uses to decide when to refresh.
     */
    public long expires;
    public long expiresDuration;

    public int reqCode;
    public String nickName;
    public String gender;
    public String img;



    public static UserInfo readFromSp(SharedPreferences sp, String uin){
        // Returns null both when no entry exists for uin and when the stored text fails to parse.
        String jsonString = sp.getString(uin, null);
        UserInfo userInfo = null;
        if (jsonString != null){
            try {
                userInfo = readFromJson(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    private static JSONObject writeToJson(UserInfo userInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null field is simply absent from
        // the stored text.
        jsonObject.put("uin", userInfo.uin);
        jsonObject.put("nickName",userInfo.nickName);
        jsonObject.put("gender",userInfo.gender);
        jsonObject.put("img",userInfo.img);
        jsonObject.put("key", userInfo.key);
        jsonObject.put("key2", userInfo.key2);
        jsonObject.put("expires", userInfo.expires);
        jsonObject.put("expiresDuration", userInfo.expiresDuration);
        jsonObject.put("reqCode", userInfo.reqCode);
        return jsonObject;
    }

    private static UserInfo readFromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        UserInfo userInfo = new UserInfo();
        // optString turns a missing key into an empty string, and optLong and optInt turn one into
        // 0, so a field saved as null reads back as "".
        userInfo.uin = jsonObject.optString("uin");
        userInfo.nickName = jsonObject.optString("nickName");
        userInfo.gender = jsonObject.optString("gender");
        userInfo.img = jsonObject.optString("img");
        userInfo.key = jsonObject.optString("key");
        userInfo.key2 = jsonObject.optString("key2");
        userInfo.expires = jsonObject.optLong("expires");
        userInfo.expiresDuration = jsonObject.optLong("expiresDuration");
        userInfo.reqCode = jsonObject.optInt("reqCode");
        return userInfo;
    }

    public void writeToSp(SharedPreferences sharedPreferences){
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String jsonString = null;
        try {
            jsonString  = writeToJson(this).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // on a JSON error nothing is stored.
        if (jsonString != null) edit.putString(uin, jsonString).apply();
    }
}
