/*
 * Delivers this app's push broadcasts to a subclass: start registers for an action string built
 * from the package name, stop unregisters, and onReceive reads push.type and calls onPushReceived
 * with the decoded PushData array (type 1), onRebornTime (type 2) or onWnsTimer (type 3).
 * Subclasses must implement onPushReceived; the other two hooks do nothing by default.
 */
package com.tencent.wns.client.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.base.Global;
import com.tencent.wns.client.data.PushData;

public abstract class PushReceiver extends BroadcastReceiver {
	
    public static String PUSH_ACTION = String.format("wns.push.to.%s", Global.getPackageName());
    
    public void start() {
        IntentFilter intentFilter = new IntentFilter(PUSH_ACTION);
        Global.registerReceiver(this, intentFilter);
	}
    
    public void stop() {
    	// An IllegalArgumentException from unregistering is swallowed, so stop does not pass it
    	// on.
    	try {
    		Global.unregisterReceiver(this);
    	}
    	catch (IllegalArgumentException e) {}
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
    	if(PUSH_ACTION.equals(intent.getAction())) {
    		// Any Throwable from decoding or from a subclass hook is caught and dropped, so it
    		// never escapes onReceive.
    		try {
    			// 1 = push data, 2 = reborn time, 3 = wns timer
    			int type = intent.getIntExtra("push.type", 0);
	    		if (type == 1) {
	    			PushData[] data = PushData.fromIntent(intent);
	    			onPushReceived(data);
	    		}
	    		else if (type == 2) {
	    			onRebornTime();
	    		}
	    		else if (type == 3) {
	    			boolean expired = intent.getBooleanExtra("push.expired", false);
	    			// Timer broadcasts carry one unindexed "push.data" string, unlike the indexed
	    			// byte arrays of type 1.
	    			String timeData = intent.getStringExtra("push.data");
	    			onWnsTimer(timeData, expired);
	    		}
    		}
    		catch (Throwable e) { }
    	}
    }
    
    public void onWnsTimer(String timeInfo, boolean expired) {
    	
    }
    
    public void onRebornTime() {
    	
    }
    
    public abstract boolean onPushReceived(PushData[] data);
}
