/*
 * Reports events and pushes from the service side: sendEvent packs an event into a Message for the
 * Messenger registered through setMessenger, and the sendPush, sendReborn and sendTimer methods
 * build intents on an action named after this package and deliver them as a service start, a
 * broadcast, or both.
 */
package com.tencent.wns.service;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.base.Global;
import com.tencent.wns.client.data.PushData;
import com.tencent.wns.debug.WnsLog;

import java.io.Serializable;

public class WnsNotify {
	
	static final String TAG = "WnsNotify";

	public static final String PUSH_ACTION = String.format("wns.push.to.%s", Global.getPackageName());

	/**
	 * Null until setMessenger runs; while null, sendEvent only logs and returns false.
	 */
	private static Messenger CLIENT_MESSENGER = null;
	
	public static final boolean sendEvent(int event) {
		return sendEvent(event, 0, null);
	}

	public static final boolean sendEvent(int event, int p1) {
		return sendEvent(event, p1, null);
	}

	public static final boolean sendEvent(int event, int p1, Object object) {
		return sendEvent(event, p1, object, null);
	}

	public static boolean sendEvent(int event, int p1, Object object, String extra) {
		Messenger messenger = getMessenger();
		if (messenger != null) {
			Message msg = Message.obtain();
			msg.what = event;
			msg.arg1 = p1;
			if (object != null) {
				// String, Integer and Long are checked before Serializable because they are
				// Serializable too; an Integer goes into arg2, the others under event.extra, and
				// any other non-Serializable object is dropped.
				if (object instanceof String) {
					msg.getData().putString("event.extra", object.toString());
				} else if (object instanceof Integer) {
					msg.arg2 = (Integer) object;
				} else if (object instanceof Long) {
					msg.getData().putLong("event.extra", (Long) object);
				} else if (object instanceof Serializable) {
					msg.getData().putSerializable("event.extra", (Serializable) object);
				}
			}
			if (extra != null) {
				msg.getData().putString("event.extra2", extra);
			}

			try {
				messenger.send(msg);
				// True only when the Messenger accepted the message; a RemoteException gives
				// false.
				return true;
			} catch (RemoteException e) {
				WnsLog.e(TAG, "sendEvent failed", e);
				return false;
			}
		}else
		{
			WnsLog.i(TAG, "sendEvent messenger is null , event=" + event + ",arg1=" + p1 + "obj=" + object + ",ext=" + extra);
		}
		return false;
	}

	public static void sendPush(PushData push) {
		Intent intent = new Intent(PUSH_ACTION);
		intent.setPackage(Global.getPackageName());
		// The same intent is both started as a service and broadcast, limited to this package.
		PushData.toIntent(intent, push);
		Global.startService(intent);
		Global.sendBroadcast(intent);
	}

	public static void sendPush(PushData[] pushes) {
		Intent intent = new Intent(PUSH_ACTION);
		intent.setPackage(Global.getPackageName());
		PushData.toIntent(intent, pushes);
		Global.startService(intent);
		Global.sendBroadcast(intent);
	}

	public static void sendReborn() {
		// Unlike the other senders, this sets no package and is only broadcast, with push.type 2.
		Intent intent = new Intent(PUSH_ACTION);
		intent.putExtra("push.type", 2);
		Global.sendBroadcast(intent);
	}

	public static void sendTimer(String token, boolean expired) {
		Intent intent = new Intent(PUSH_ACTION);
		intent.setPackage(Global.getPackageName());
		intent.putExtra("push.type", 3);
		intent.putExtra("push.data", token);
		intent.putExtra("push.expired", expired);
		// Timers are delivered only by starting the service, with push.type 3.
		Global.startService(intent);
	}

	static void setMessenger(Messenger messenger) {
		CLIENT_MESSENGER = messenger;
	}

	public static Messenger getMessenger() {
		return CLIENT_MESSENGER;
	}

}
