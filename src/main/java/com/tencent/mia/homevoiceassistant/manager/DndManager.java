/*
 * Holds the settings as a JSON object with five keys (mode, start time, end time and two note
 * flags), next to a default object used as a fallback. The getters read the current object and
 * fall back first to the default, then to an empty string or false. updateConfigToServer changes
 * one key and sends the whole object as the dnd_config value through SpeakerConfigManager. init
 * must run before the getters, since both objects start null.
 */
package com.tencent.mia.homevoiceassistant.manager;

import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.eventbus.UpdateDndConfigResultEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class DndManager {


    private static final String TAG=DndManager.class.getSimpleName();

    public static final String KEY_MODEL = "model";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_SYS_NOTE = "sys_note";
    public static final String KEY_WX_NOTE = "wx_note";
    public static final String MODEL_KEEP_ON = "始终开启";
    public static final String MODEL_KEEP_OFF = "关闭";
    public static final String MODEL_KEEP_TIME = "定时开启";
    public static final String MODEL_DEFAULT=MODEL_KEEP_TIME;
    public static final String START_TIME_DEFAULT = "22:00";
    public static final String END_TIME_DEFAULT = "07:00";

    /**
     * Index order used by getCurrentIndex: 0 is MODEL_KEEP_ON, 1 is MODEL_KEEP_TIME, 2 is
     * MODEL_KEEP_OFF.
     */
    public static final String[] data = {MODEL_KEEP_ON, MODEL_KEEP_TIME, MODEL_KEEP_OFF};

    private JSONObject defaultConfig;
    private JSONObject config;

    public static DndManager getInstance() {
        return Inner.INSTANCE;
    }

    public void init(){
        defaultConfig=getDefault();
        config=getDefault();
    }

    /**
     * Builds a new object on each call, so init's two objects are independent. Because
     * MODEL_DEFAULT is MODEL_KEEP_TIME and not MODEL_KEEP_OFF, both note flags default to true.
     */
    public JSONObject getDefault() {
        JSONObject defaultConfig = new JSONObject();
        getInstance().updateConfig(defaultConfig, KEY_MODEL, MODEL_DEFAULT);
        getInstance().updateConfig(defaultConfig, KEY_START_TIME, START_TIME_DEFAULT);
        getInstance().updateConfig(defaultConfig, KEY_END_TIME, END_TIME_DEFAULT);
        getInstance().updateConfig(defaultConfig, KEY_SYS_NOTE, !MODEL_DEFAULT.equals(MODEL_KEEP_OFF));
        getInstance().updateConfig(defaultConfig, KEY_WX_NOTE, !MODEL_DEFAULT.equals(MODEL_KEEP_OFF));
        return defaultConfig;
    }

    private static class Inner {
        private static DndManager INSTANCE = new DndManager();
    }

    private DndManager() {
    }

    /**
     * JSONObject.getString also returns non-string values, such as the boolean note flags, as
     * their text.
     */
    public String getConfig(String key) {
        try {
            return config.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                return defaultConfig.getString(key);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return "";
        }
    }

    public Boolean getBooleanConfig(String key) {
        try {
            return config.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                return defaultConfig.getBoolean(key);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return false;
        }
    }


    /**
     * Keeps the caller's instance itself, so later updates also change the caller's object.
     */
    public void updateConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * Example: MODEL_KEEP_OFF gives 2, while an unknown model gives 1, the MODEL_KEEP_TIME slot
     * that matches MODEL_DEFAULT.
     */
    public int getCurrentIndex(String model) {
        for (int i = 0; i < data.length; i++) {
            if (model.equals(data[i])) {
                return i;
            }
        }
        return 1;
    }

    /**
     * The key is written locally before the request, and the whole config is sent, not only the
     * changed key.
     */
    public void updateConfigToServer(String key, Object value) {
        updateConfig(config, key, value);
        SpeakerConfigManager.getSingleton().setSpeakerConfigReq("dnd_config", config.toString(),
                true, new UpdateDndConfigResultEvent());

    }

    public void updateConfig(JSONObject config, String key, Object value) {
        try {
            config.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void updateConfig(String key, Object value) {
        updateConfig(config, key, value);
    }
}
