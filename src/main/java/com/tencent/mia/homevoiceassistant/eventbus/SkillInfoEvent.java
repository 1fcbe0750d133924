/*
 * Pairs an error code with a SkillInfo object; the constructor stores both unchanged, with no null
 * checks.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import jce.mia.SkillInfo;

public class SkillInfoEvent extends AbstractEvent {
    public SkillInfoEvent(int errorCode, SkillInfo skillInfo) {
        this.errorCode = errorCode;
        this.skillInfo = skillInfo;
    }
    public int errorCode;
    public SkillInfo skillInfo;
}
