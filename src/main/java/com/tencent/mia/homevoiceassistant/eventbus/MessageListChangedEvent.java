/*
 * Describes a message list change so a listener can refresh fully or apply an insert or move. The
 * constructor fixes status; range() or move() may then be chained to set eventType, each falling
 * back to a refresh on bad arguments.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import android.support.annotation.IntDef;

public class MessageListChangedEvent extends AbstractEvent {

    public static final int EVENT_NEW = 0;
    public static final int EVNET_NO_MORE = 1;
    public static final int EVENT_LOAD_MORE = 2;
    public static final int EVENT_ERROR = 3;

    public static final int EVENT_TYPE_REFRESH = 0;
    public static final int EVENT_TYPE_INSERT = 1;
    public static final int EVENT_TYPE_REMOVE = 2;
    public static final int EVENT_TYPE_MOVE = 3;
    public static final int EVENT_UPDATE = 4;

    @IntDef({EVENT_TYPE_REFRESH, EVENT_TYPE_INSERT, EVENT_TYPE_REMOVE, EVENT_TYPE_MOVE, EVENT_UPDATE})
    public @interface EventType {
    }

    public final int status;
    /**
     * These four stay -1 unless range() or move() accepts its arguments.
     */
    public int startSeq = -1;
    public int count = -1;
    public int removePosition = -1;
    public int toPosition = -1;

    @EventType
    public int eventType = EVENT_TYPE_REFRESH;

    public MessageListChangedEvent(int status) {
        this.status = status;
    }

    /**
     * range(10, 5) records an insert of 5 items from seq 10; range(-1, 5) or range(10, 0) gives a
     * refresh and leaves earlier values in place.
     */
    public MessageListChangedEvent range(int startSeq, int count) {
        if (startSeq < 0 || count <= 0) {
            eventType = EVENT_TYPE_REFRESH;
        } else {
            eventType = EVENT_TYPE_INSERT;
            this.startSeq = startSeq;
            this.count = count;
        }
        return this;
    }

    /**
     * Needs both positions non-negative, else it sets a refresh.
     */
    public MessageListChangedEvent move(int preposition, int position) {
        if (preposition < 0 || position < 0) {
            eventType = EVENT_TYPE_REFRESH;
        } else {
            eventType = EVENT_TYPE_MOVE;
            removePosition = preposition;
            toPosition = position;
        }
        return this;
    }
}
