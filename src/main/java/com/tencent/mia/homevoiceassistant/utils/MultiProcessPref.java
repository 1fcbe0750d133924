/*
 * A TrayPreferences store in module "multi-pref" at version 1. getInstance lazily creates one
 * instance and returns that same instance on later calls.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.TrayStorage;

public class MultiProcessPref extends TrayPreferences {
    private static MultiProcessPref instance = null;

    public MultiProcessPref(Context context, String module, int minVersion, TrayStorage.Type storageType) {
        super(context, module, minVersion, storageType);
    }

    public MultiProcessPref(Context context, String module, int minVersion) {
        super(context, module, minVersion);
    }

    public MultiProcessPref(Context context) {
        this(context, "multi-pref", 1);
    }

    public static MultiProcessPref getInstance(Context context) {
        // Only the context passed on the first call is used to build the instance; contexts passed
        // later are ignored.
        if (instance == null) {
            instance = new MultiProcessPref(context);
        }
        return instance;
    }
}
