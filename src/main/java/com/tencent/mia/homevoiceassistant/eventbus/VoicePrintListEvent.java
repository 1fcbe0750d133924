/*
 * Carries a list of VPSpec entries with an error code and message; the constructor stores all
 * three unchanged without validation.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.VPSpec;

public class VoicePrintListEvent extends AbstractEvent {
    public VoicePrintListEvent(int errorCode, String errorMsg, ArrayList<VPSpec> list) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.list = list;
    }

    public int errorCode;
    public String errorMsg;
    public ArrayList<VPSpec> list;
}
