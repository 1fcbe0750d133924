package com.tencent.wns.data.push;

import PUSHAPI.STMsg;

import java.util.List;

/**
 * Receives the business messages of a push.
 */
public interface BusinessPushListener {
    /**
     * @return false to withhold the push acknowledgement from the server
     */
    boolean notifyListener(long uin, List<STMsg> msgs);
}
