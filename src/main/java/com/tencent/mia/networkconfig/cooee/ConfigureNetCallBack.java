/*
 * Receives progress counts, the device serial on success, or a numeric failure reason.
 */
package com.tencent.mia.networkconfig.cooee;

public interface ConfigureNetCallBack {
    public void onConfigureNetProgress(int progress);
    public void onConfigureNetFinished(String strSn);
    public void onConfigureNetFailed(int reason);
}
