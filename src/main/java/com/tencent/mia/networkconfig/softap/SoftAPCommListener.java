/*
 * Callbacks reporting the credential-delivery outcome from SoftAPComm and ClientAsyncTask.
 */
package com.tencent.mia.networkconfig.softap;

public interface SoftAPCommListener {
    public void onSoftAPCommSuccess(boolean newVersion);
    public void onSoftAPCommFailed();
}
