/*
 * Delivers a list of program briefs together with an error code, both stored exactly as passed.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;

import java.util.ArrayList;

/**
 * 类名：ProgramListEvent<br>
 * 描述：节目列表事件
 */

public class ProgramListEvent extends AbstractEvent {

    public int errorCode;
    public ArrayList<ProgramBriefVO> programList;

    public ProgramListEvent(int errorCode, ArrayList<ProgramBriefVO> programList) {
        this.errorCode = errorCode;
        this.programList = programList;
    }

}
