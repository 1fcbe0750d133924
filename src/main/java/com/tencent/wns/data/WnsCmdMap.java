/*
 * A lazily created singleton that maps long command names to short codes and back. Both lookups
 * return the input unchanged for names outside the table. The enable flag is only stored and
 * reported; neither lookup reads it.
 */
package com.tencent.wns.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class WnsCmdMap {
	private static WnsCmdMap mWnsCmdMap = null;
	Map<String, String> WnsCmd;
	private boolean mEnable;

	private WnsCmdMap() {
		WnsCmd = new HashMap<String, String>();
		mEnable = false;
		if (WnsCmd != null) {
			WnsCmd.put("wns.login", "$A1");
			WnsCmd.put("wns.deviceReport", "$A2");
			WnsCmd.put("wns.logoff", "$A3");
			WnsCmd.put("wns.deviceCut", "$A4");
			WnsCmd.put("wns.heartbeat", "$A5");
			WnsCmd.put("wns.serverlist", "$A7");
			WnsCmd.put("wns.speed4test", "$A8");
			WnsCmd.put("wns.push.register", "$A9");
			WnsCmd.put("wns.pushrsp", "$AA");
			WnsCmd.put("wns.logupload", "$AB");
			WnsCmd.put("wns.logcontrol", "$AC");
			WnsCmd.put("wns.forceReportLog", "$AD");
			WnsCmd.put("wns.getconfig", "$AE");
		}
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; the map is written
	 * only inside the constructor.
	 */
	public static synchronized WnsCmdMap instance() {
		if (mWnsCmdMap == null) {
			mWnsCmdMap = new WnsCmdMap();
		}
		return mWnsCmdMap;
	}

	/**
	 * For example, "wns.heartbeat" gives "$A5", an unknown name such as "foo" gives "foo", and
	 * null gives null.
	 */
	public String getShortCommand(String aCommand) {
		if (WnsCmd == null || aCommand == null)
			return aCommand;
		String shortCmd = WnsCmd.get(aCommand);
		if (shortCmd == null)// 不属于Wns
			return aCommand;
		return shortCmd;
	}

	/**
	 * A long name is returned as is; otherwise every entry is scanned and values are compared
	 * ignoring case, so "$a5" gives "wns.heartbeat". A null input matches nothing and comes back
	 * as null.
	 */
	public String getLongCommand(String aCommand) {
		if (WnsCmd == null)
			return aCommand;
		if (WnsCmd.containsKey(aCommand)) {
			return aCommand;
		} else {
			Set<Entry<String, String>> set = WnsCmd.entrySet();
			Iterator<Entry<String, String>> itr = set.iterator();
			while (itr.hasNext()) {
				Map.Entry<String, String> en = itr.next();
				String key = en.getKey();
				String value = en.getValue();
				if (value != null) {
					if (value.equalsIgnoreCase(aCommand)) {
						if (key != null)
							return key;
						return aCommand;
					}
				}
			}
			return aCommand;// 不属于Wns
		}
	}

	public void setEnableShortCommand(boolean enable) {
		mEnable = enable;
	}

	public boolean enableShortCommand() {
		return mEnable;
	}
}
