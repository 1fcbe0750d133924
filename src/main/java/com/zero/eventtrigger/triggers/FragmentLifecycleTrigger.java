/*
 * Dispatches fragment lifecycle events that callers report through onFragmentLifecycle. init
 * registers nothing, so no event reaches behaviors unless that method is called.
 */
package com.zero.eventtrigger.triggers;

import android.app.Application;
import android.content.Context;

import com.zero.eventtrigger.event.FragmentLifecycle;

public class FragmentLifecycleTrigger extends BaseTrigger<FragmentLifecycle, BaseBehavior> {
    private static FragmentLifecycleTrigger ourInstance = new FragmentLifecycleTrigger();

    public static FragmentLifecycleTrigger getInstance() {
        return ourInstance;
    }

    private FragmentLifecycleTrigger() {
    }

    @Override
    public void init(Application application) {

    }

    public void onFragmentLifecycle(Context activity,Class fragmentClass, FragmentLifecycle.Life life) {
        // A fresh key equals the registered one when the class and the stage match, which is how
        // the lookup finds listeners.
        FragmentLifecycle fragmentLifecycle = new FragmentLifecycle(fragmentClass,life);
        trigger(activity, fragmentLifecycle);
    }
}
