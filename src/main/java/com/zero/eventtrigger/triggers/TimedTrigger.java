/*
 * Schedules three repeating alarms and turns each alarm broadcast into the matching Time event.
 * init sets the alarms and registers a receiver for their three actions. onTime maps a received
 * action to the DAY, HALF_DAY or QUARTER_DAY key and dispatches it through trigger, and it ignores
 * any action it does not recognize.
 */
package com.zero.eventtrigger.triggers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zero.eventtrigger.event.Time;

//定时器，每隔6、12、24小时定时触发
public class TimedTrigger extends BaseTrigger<Time, BaseBehavior> {

    /**
     * These products stay within int range before widening to long: 6 h is 6 * 60 * 60 * 1000 =
     * 21,600,000 ms, and a full day is 86,400,000 ms.
     */
    private static final long INTERVAL_QUARTER_DAY = (24 / 4) * 60 * 60 * 1000;
    private static final long INTERVAL_HALF_DAY = (24 / 2) * 60 * 60 * 1000;
    private static final long INTERVAL_DAY = 24 * 60 * 60 * 1000;

    private static TimedTrigger ourInstance = new TimedTrigger();

    public static TimedTrigger getInstance() {
        return ourInstance;
    }

    private TimedTrigger() {
    }

    @Override
    public void init(Application application) {
        AlarmManager immediateServiceManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        if (immediateServiceManager != null) {
            // Request code 0 is shared by all three PendingIntents; they stay distinct because
            // their intent actions differ, and FLAG_UPDATE_CURRENT reuses an existing one for the
            // same action.
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(application, 0,
                    new Intent("com.tencent.mia.action.TIMEDTIRGGER_DAY"), PendingIntent.FLAG_UPDATE_CURRENT);

            // Cancelling first drops any schedule left from an earlier init. With RTC and a start
            // time of 0, which is already past, the first alarm is delivered right away and then
            // once per interval.
            immediateServiceManager.cancel(mPendingIntent);
            immediateServiceManager.setRepeating(AlarmManager.RTC, 0, INTERVAL_DAY, mPendingIntent);

            mPendingIntent = PendingIntent.getBroadcast(application, 0,
                    new Intent("com.tencent.mia.action.TIMEDTIRGGER_HALF_DAY"), PendingIntent.FLAG_UPDATE_CURRENT);
            immediateServiceManager.cancel(mPendingIntent);
            immediateServiceManager.setRepeating(AlarmManager.RTC, 0, INTERVAL_HALF_DAY, mPendingIntent);

            mPendingIntent = PendingIntent.getBroadcast(application, 0,
                    new Intent("com.tencent.mia.action.TIMEDTIRGGER_QUARTER_DAY"), PendingIntent.FLAG_UPDATE_CURRENT);

            immediateServiceManager.cancel(mPendingIntent);


            immediateServiceManager.setRepeating(AlarmManager.RTC, 0, INTERVAL_QUARTER_DAY, mPendingIntent);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mia.action.TIMEDTIRGGER_DAY");
        intentFilter.addAction("com.tencent.mia.action.TIMEDTIRGGER_HALF_DAY");
        intentFilter.addAction("com.tencent.mia.action.TIMEDTIRGGER_QUARTER_DAY");
        application.registerReceiver(new TimedTriggerReceiver(), intentFilter);
    }

    protected void onTime(Context context, String action) {
        if ("com.tencent.mia.action.TIMEDTIRGGER_DAY".equals(action)) {
            trigger(context, Time.DAY);
        } else if ("com.tencent.mia.action.TIMEDTIRGGER_HALF_DAY".equals(action)) {
            trigger(context, Time.HALF_DAY);
        } else if ("com.tencent.mia.action.TIMEDTIRGGER_QUARTER_DAY".equals(action)) {
            trigger(context, Time.QUARTER_DAY);
        }
    }
}
