/*
 * Passes each received intent's action, together with the context, to onTime of the shared
 * TimedTrigger instance. A null intent is ignored.
 */
package com.zero.eventtrigger.triggers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating alarms TimedTrigger sets and hands each action back to it.
 */
public class TimedTriggerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            TimedTrigger.getInstance().onTime(context, intent.getAction());
        }
    }
}
