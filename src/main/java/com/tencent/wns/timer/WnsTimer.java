/*
 * A plain serializable record of one timer: its id, the start and end of its window, and the
 * Wi-Fi-only flag, with a readable toString for logs.
 */
package com.tencent.wns.timer;

import java.io.Serializable;

/**
 * A timer the app asked the service to keep: it fires once between start and end (ms since the
 * epoch), optionally only on Wi-Fi. Kept across restarts in serialized form.
 */
public class WnsTimer implements Serializable {
    /**
     * Fixed at 1, so stored timers still deserialize after changes to the class that keep it
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public long start;
    public long end;
    public boolean wifiOnly;

    public WnsTimer(String id, long start, long end, boolean wifiOnly) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.wifiOnly = wifiOnly;
    }

    @Override
    public String toString() {
        return "WnsTimer[id=" + id + ", start=" + start + ", end=" + end + ", wifiOnly=" + wifiOnly + "]";
    }
}
