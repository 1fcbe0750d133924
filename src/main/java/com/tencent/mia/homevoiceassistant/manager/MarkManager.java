/*
 * Stores on/off marks for named keys in private shared preferences and mirrors each one as a
 * sticky EventBus event. Each registered key owns one event whose enabled flag starts from the
 * stored boolean, defaulting to false. toggleMark writes the preference, and the change listener
 * then reposts the updated event, so subscribers that register later still get the latest state.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.mark.MarkEvent;
import com.tencent.mia.homevoiceassistant.eventbus.mark.MenuMarkEvent;
import com.tencent.mia.homevoiceassistant.eventbus.mark.SettingsUpdateMarkEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MarkManager {

    private static final String SP_NAME = "mark_manager";
    private static MarkManager INSTANCE;
    public static final String KEY_MAIN_MENU = "main_menu";
    public static final String KEY_SETTINGS_UPDATE = "settings_update";

    private Map<String, MarkEvent> keyToEvents = new HashMap<>();

    /**
     * Only keys present in keyToEvents are reposted; changes to any other key in the same
     * preferences file are ignored.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (keyToEvents.containsKey(key)) {
                boolean isEnable = sharedPreferences.getBoolean(key, false);
                MarkEvent markEvent = keyToEvents.get(key);
                markEvent.isEnable(isEnable);
                EventBus.getDefault().postSticky(markEvent);
            }
        }
    };

    private MarkManager() {
        registerEvent(KEY_MAIN_MENU, new MenuMarkEvent());
        registerEvent(KEY_SETTINGS_UPDATE, new SettingsUpdateMarkEvent());
        // Holding the listener in a field keeps it reachable, since shared preferences keep
        // registered listeners weakly.
        getSp().registerOnSharedPreferenceChangeListener(listener);
    }

    private void registerEvent(String key, MarkEvent event) {
        event.key = key;
        event.isEnable(getSp().getBoolean(key, false));
        keyToEvents.put(key, event);
        EventBus.getDefault().postSticky(event);
    }

    public static MarkManager getInstance() {
        // The first call builds the instance and posts both initial sticky events.
        if (INSTANCE == null) {
            INSTANCE = new MarkManager();
        }
        return INSTANCE;
    }

    public void toggleMark(String key, boolean isEnable) {
        // No event is posted here; it comes from the change listener after the value is stored.
        getSp().edit().putBoolean(key, isEnable).apply();
    }

    private SharedPreferences getSp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
