/*
 * Reports a command save: return code, error message, a repeatList, question text and command id.
 */
package com.tencent.mia.homevoiceassistant.eventbus.cmd;

import com.tencent.mia.homevoiceassistant.eventbus.AbstractEvent;

import java.util.List;

public class CmdSaveEvent extends AbstractEvent {

    public int ret = 0;
    public String errorMsg = "";
    public String question = "";
    public long cmdId = -1;
    public List<String> repeatList;

    public CmdSaveEvent(int ret, String errorMsg,List<String> repeatList) {
        // This short form sets question to an empty string and cmdId to -1, the same values as the
        // field defaults.
        this(ret,errorMsg,repeatList,"",-1);
    }

    public CmdSaveEvent(int ret, String errorMsg, List<String> repeatList,String question, long cmdId) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.question = question;
        this.repeatList = repeatList;
        this.cmdId = cmdId;
    }
}
