/*
 * Reports a hotspot search: the found SSID, a failure code, each scan attempt.
 */
package com.tencent.mia.networkconfig.softap;

public interface SoftAPFindListener {
	public void onSoftAPFound(String hotspotssid);
	public void onFindFailed(int errorcode);
	public void onStartFind(int times);
}
