/*
 * Static helpers that read typed values from org.json objects without letting lookup or parse
 * errors escape, plus a type switch for building entities. Each safe getter returns a fixed
 * fallback when the key is missing or the value cannot be read: null for strings, objects and
 * arrays, 0 for float and long, -100 for int, and false for boolean. The string, object, array and
 * boolean getters print the stack trace on failure, while the numeric ones swallow it silently.
 */
package com.cyvelix.model.service;

import com.cyvelix.model.ItemType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityBuilder {

    /**
     * Only MESSAGESTATUS is handled; any other ItemType throws IllegalArgumentException instead of
     * returning null.
     */
    public static Object buildEntityByType(ItemType type, JSONObject jsonObject) throws JSONException {
        switch (type) {
            case MESSAGESTATUS:
                return KFSDKEntityBuilder.buildMessageStatus(jsonObject);
            default:
                throw new IllegalArgumentException(
                        "Type '" + type + "' is not supported yet");
        }
    }

    public static String safeGet(JSONObject jsonObject, String key) {
        String result = null;
        try {
            result = jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject safeObject(JSONObject jsonObject, String key) {
        JSONObject object = null;
        try {
            object = jsonObject.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Unlike safeObject, an absent key gives null, but a key holding a non-object value still
     * throws JSONException.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.has(key) ? jsonObject.getJSONObject(key) : null;
    }

    public static JSONArray safeArray(JSONObject jsonObject, String key) {
        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObject.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static Float safeFloat(JSONObject jsonObject, String key) {
        float f = 0;
        try {
            f = Float.parseFloat(jsonObject.getString(key));
        } catch (Exception e) {
        }
        return f;
    }

    public static Integer safeInt(JSONObject jsonObject, String key) {
        // -100 is the fallback for a missing or non-integer value; for example "12" gives 12, but
        // "12.5" fails Integer.parseInt and gives -100.
        int i = -100;
        try {
            i = Integer.parseInt(jsonObject.getString(key));
        } catch (Exception e) {
        }
        return i;
    }

    public static Long safeLong(JSONObject jsonObject, String key) {
        Long l = 0L;
        try {
            l = Long.parseLong(jsonObject.getString(key));
        } catch (Exception e) {
        }
        return l;
    }

    public static Boolean safeBoolean(JSONObject jsonObject, String key) {
        boolean b = false;
        try {
            // Boolean.parseBoolean is true only for "true" in any letter case, so "1" or "yes"
            // give false.
            b = Boolean.parseBoolean(jsonObject.getString(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
