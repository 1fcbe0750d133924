/*
 * A sample behavior that writes each event key it is triggered with to the log at error level.
 */
package com.zero.eventtrigger.behaviors;

import android.content.Context;
import android.util.Log;

import com.zero.eventtrigger.event.BaseEventKey;
import com.zero.eventtrigger.triggers.BaseBehavior;

public class TestBehavior extends BaseBehavior {
    @Override
    public void onTrigger(Context context, BaseEventKey baseEventKey) {
        Log.e("Dana", "onTirgger "+ baseEventKey.toString());
    }
}
