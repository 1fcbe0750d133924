/*
 * Carries push messages through an Intent as numbered extras: message i is stored under
 * "push.time", "push.data" and "push.msgtag" with i appended, next to "push.count" and a
 * "push.type" of 1. The toIntent overloads write this layout and fromIntent reads it back, so both
 * sides must agree on key names and the zero-based suffixes.
 */
package com.tencent.wns.client.data;

import android.content.Intent;
import android.os.Bundle;

public final class PushData {

	public static PushData[] fromIntent(Intent data) {
		int count = data.getIntExtra("push.count", 0);
		Bundle extras = data.getExtras();
		int extraCount = (extras == null) ? 0 : extras.size();
		// The count is clamped to between 0 and the number of extras in the bundle, so a count of
		// 5 with only 3 extras yields 3 entries.
		if (count < 0) {
			count = 0;
		} else if (count > extraCount) {
			count = extraCount;
		}
		PushData[] pushDatas = new PushData[count];
		for (int i = 0; i < count; i++) {
			String suffix = String.valueOf(i);
			// create stamps the current time, but it is overwritten at once; a missing time extra
			// becomes 0, missing data null, and a missing tag null rather than "".
			PushData pushData = PushData.create();
			pushData.setTime(data.getLongExtra("push.time" + suffix, 0L));
			pushData.setData(data.getByteArrayExtra("push.data" + suffix));
			pushData.setMsgTag(data.getStringExtra("push.msgtag" + suffix));
			pushDatas[i] = pushData;
		}
		return pushDatas;
	}
	
	public static void toIntent(Intent intent, PushData pushData) {
		intent.putExtra("push.count", 1);
		intent.putExtra("push.type", 1);
		intent.putExtra("push.time" + "0", pushData.getTime());
		intent.putExtra("push.data" + "0", pushData.getData());
		intent.putExtra("push.msgtag" + "0", pushData.getMsgTag());			
	}

	public static void toIntent(Intent intent, PushData[] pushDatas) {
		if (intent == null || pushDatas == null) {
			return;
		}
		intent.putExtra("push.count", pushDatas.length);
		intent.putExtra("push.type", 1);
		for (int i = 0, len = pushDatas.length; i < len; i++) {
			String suffix = String.valueOf(i);
			PushData pushData = pushDatas[i];
			intent.putExtra("push.time" + suffix, pushData.getTime());
			intent.putExtra("push.data" + suffix, pushData.getData());
			intent.putExtra("push.msgtag" + suffix, pushData.getMsgTag());			
		}
	}

	public static PushData create() {
		return new PushData(System.currentTimeMillis());
	}

	private PushData(long time) {
		setTime(time);
	}

	private long time = 0;
	private byte[] data = null;
	private String msgTag = "";

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String getMsgTag() {
		return msgTag;
	}

	public void setMsgTag(String msgTag) {
		this.msgTag = msgTag;
	}
}
