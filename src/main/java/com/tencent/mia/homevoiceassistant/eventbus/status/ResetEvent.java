package com.tencent.mia.homevoiceassistant.eventbus.status;

/**
 * 重置主机
 */
public class ResetEvent extends BaseStatusEvent {

}
