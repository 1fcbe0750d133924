package com.tencent.mia.homevoiceassistant.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks that also tell when the app as a whole comes to the foreground (its first
 * started activity) and goes to the background (its last started activity stops).
 */
public abstract class MiaActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private int startedCount = 0;

    public abstract void onAppForeground();

    public abstract void onAppBackground();

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                onAppBackground();
            }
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
