/*
 * Turns system connectivity broadcasts into the NETWORK_CONNECT event. init registers a receiver
 * on the application, and each matching broadcast calls trigger for every behavior registered
 * under that key.
 */
package com.zero.eventtrigger.triggers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zero.eventtrigger.event.EventType;

//系统事件触发器
public class EventTrigger extends BaseTrigger<EventType, BaseBehavior> {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static EventTrigger ourInstance = new EventTrigger();

    public static EventTrigger getInstance() {
        return ourInstance;
    }

    private EventTrigger() {
    }

    @Override
    public void init(Application application) {
        //网络变化监听
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    // Any connectivity-change broadcast fires the event; the connection state
                    // itself is not checked.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        trigger(context, EventType.NETWORK_CONNECT);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

}
