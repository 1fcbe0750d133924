/*
 * Receives whether a log upload ended in success or failure.
 */
package com.tencent.wns.service.upload;

/**
 * Told when a log upload ends.
 */
public interface UploadCallback {
    void onComplete(boolean success);
}
