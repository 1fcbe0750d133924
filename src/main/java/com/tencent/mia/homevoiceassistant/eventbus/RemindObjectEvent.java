/*
 * Reports the result of an operation on one schedule object: error code and message, an operation
 * type and the object's id. The three constants below give the operationType values named in the
 * field comment.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

// 日程对象操作事件
public class RemindObjectEvent extends AbstractEvent {

    public RemindObjectEvent(int errorCode, String errorMsg, int operationType, long objectId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.operationType = operationType;
        this.objectId = objectId;
    }

    public int errorCode;
    public String errorMsg;
    /*
     1 删除
     2 添加
     3 修改
    */
    public int operationType;
    public long objectId;

    public static final int DELETE_OPERATION = 1;
    public static final int ADD_OPERATION = 2;
    public static final int MODIFY_OPERATION = 3;

}
