/*
 * Reports a skill introduction lookup as a success flag, an error message and the introduction
 * text with its id and name.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class SkillIntroduceEvent extends AbstractEvent {
    /**
     * This failure form leaves every string field null and isSuccess false.
     */
    public SkillIntroduceEvent(){
        isSuccess = false;
    }
    public SkillIntroduceEvent(boolean isSuccess, String errMsg, String introduce, String id, String name) {
        this.isSuccess = isSuccess;
        this.errMsg = errMsg;
        this.introduce = introduce;
        this.id = id;
        this.name = name;
    }

    public boolean isSuccess;
    public String errMsg;
    public String introduce;
    public String id;
    public String name;
}
