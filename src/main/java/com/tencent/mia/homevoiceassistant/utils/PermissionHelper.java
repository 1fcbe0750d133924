/*
 * Narrows the requested permissions to those not yet granted and passes only those to the system
 * request. The activity's result callback therefore lists just the permissions that were missing.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check for an activity.
 */
public class PermissionHelper {

    /**
     * True when every permission is already granted. Otherwise the missing ones are requested
     * with requestCode (the answer arrives in the activity's onRequestPermissionsResult) and
     * false is returned.
     */
    public static boolean checkPermissions(int requestCode, Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        // An empty array leaves missing empty, so the method returns true without asking for
        // anything.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The request is asynchronous. False means the caller must wait for
        // onRequestPermissionsResult, not that anything was denied.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
