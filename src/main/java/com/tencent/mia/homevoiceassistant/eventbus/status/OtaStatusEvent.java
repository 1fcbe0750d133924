/*
 * Status event pairing update info with update status, both assigned directly after construction.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

import jce.mia.UpdateInfo;
import jce.mia.UpdateStatus;

/**
 * otaStatus ota状态
 */
public class OtaStatusEvent extends BaseStatusEvent {
    public UpdateInfo updateInfo;
    public UpdateStatus updateStatus;
}
