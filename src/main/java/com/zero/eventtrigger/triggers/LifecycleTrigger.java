/*
 * Turns activity lifecycle callbacks into Lifecycle events. init registers one callback object on
 * the application, and the created, resumed, paused and destroyed callbacks each build a key from
 * the activity's class and stage, then dispatch it to the behaviors registered under that pair.
 */
package com.zero.eventtrigger.triggers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zero.eventtrigger.event.Lifecycle;

public class LifecycleTrigger extends BaseTrigger<Lifecycle, BaseBehavior>  {
    private static LifecycleTrigger ourInstance = new LifecycleTrigger();

    public static LifecycleTrigger getInstance() {
        return ourInstance;
    }

    private LifecycleTrigger() {
    }

    @Override
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // getClass gives the runtime class, so a behavior registered for a superclass does
                // not fire for a subclass activity.
                trigger(activity, new Lifecycle(activity.getClass(), Lifecycle.Life.ONCREATE));
            }

            // The started, stopped and save-state callbacks dispatch nothing; Lifecycle.Life has
            // no value for them.
            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                trigger(activity, new Lifecycle(activity.getClass(), Lifecycle.Life.ONRESUME));

            }

            @Override
            public void onActivityPaused(Activity activity) {
                trigger(activity, new Lifecycle(activity.getClass(), Lifecycle.Life.ONPAUSE));

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                trigger(activity, new Lifecycle(activity.getClass(), Lifecycle.Life.ONDESTORY));

            }
        });
    }
}
