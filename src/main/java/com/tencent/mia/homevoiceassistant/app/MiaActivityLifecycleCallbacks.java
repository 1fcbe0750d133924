/*
 * Counts started activities in a set to turn per-activity start and stop callbacks into app-level
 * foreground and background events. A start into an empty set fires onAppForeground, and the stop
 * that empties the set fires onAppBackground; all other callbacks do nothing.
 */
package com.tencent.mia.homevoiceassistant.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity callbacks that also tell when the app as a whole comes to the foreground (its first
 * started activity) and goes to the background (its last started activity stops).
 */
public abstract class MiaActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /** The activities started, and not stopped, since these callbacks were registered. */
    private final Set<Activity> started = new HashSet<>();

    public abstract void onAppForeground();

    public abstract void onAppBackground();

    @Override
    public void onActivityStarted(Activity activity) {
        // add is false for an activity already in the set, so a repeated start never fires twice.
        // Example: A starts (size 1, foreground), B starts over it (2), A stops (1), B stops (0,
        // background).
        if (started.add(activity) && started.size() == 1) {
            onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // One started before they were registered (the splash, before App.lateInit) was not
        // counted: its stop leaves the app in the foreground.
        if (started.remove(activity) && started.isEmpty()) {
            onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
