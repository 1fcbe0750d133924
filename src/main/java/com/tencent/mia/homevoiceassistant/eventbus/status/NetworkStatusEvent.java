/*
 * Status event carrying whether the network is now CONNECT or DISCONNECT, fixed at construction.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

/**
 * 网络状态变化
 */
public class NetworkStatusEvent extends BaseStatusEvent {
    public enum Status {
        CONNECT,
        DISCONNECT,
    }

    public Status status;

    public NetworkStatusEvent(Status status) {
        this.status = status;
    }
}
