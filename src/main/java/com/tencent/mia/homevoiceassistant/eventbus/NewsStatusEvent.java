/*
 * Has no constructor, so senders set newsVO and status, START or STOP, after creation.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.NewsVO;

public class NewsStatusEvent extends AbstractEvent {
    public static final int START = 1;
    public static final int STOP = 0;

    public NewsVO newsVO;
    public int status;
}
