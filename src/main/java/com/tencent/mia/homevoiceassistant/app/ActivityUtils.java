/*
 * Starts an activity from any Context, always in a new task, optionally after clearing every other
 * screen first.
 */
package com.tencent.mia.homevoiceassistant.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities from places that hold no activity (push handlers, error handlers).
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        // NEW_TASK is what lets a Context that is not an activity call startActivity without the
        // framework throwing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes every activity on App's stack, then starts the given one as the only screen.
     */
    public static void startActivityAndFinishOther(Context context, Class<? extends Activity> clazz) {
        App.finishAll();
        Intent intent = new Intent(context, clazz);
        // CLEAR_TASK takes effect only together with NEW_TASK, and empties the target's task
        // before the activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
