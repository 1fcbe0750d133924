/*
 * Reports a hotspot join as either connected or failed, including timeout.
 */
package com.tencent.mia.networkconfig.softap;

public interface SoftAPConnectListener {
	public void onSoftAPConnectFailure();
	public void onSoftAPConnected();
}
