/*
 * Status event mapping integer keys to third-party binding records, each with an open ID, a name
 * and an UNBIND, BIND or EXPIRES state.
 */
package com.tencent.mia.homevoiceassistant.eventbus.status;

import java.util.HashMap;
import java.util.Map;

/*
 *第三方绑定状态
 */
public class UserAccountBindStatus extends BaseStatusEvent {
    public HashMap<Integer, BindStatus> bindstatus;

    /**
     * Entries are copied into a new map, so later edits to the caller's map don't show here; a
     * null argument gives an empty map.
     */
    public UserAccountBindStatus(Map<Integer, BindStatus> bindStatusMap) {
        this.bindstatus = new HashMap<Integer, BindStatus>();
        bindstatus.clear();
        if (bindStatusMap != null) {
            bindstatus.putAll(bindStatusMap);
        }
    }

    public enum Status {
        UNBIND,
        BIND,
        EXPIRES
    }

    public static class BindStatus {
        public String openId;
        public String name;
        public Status status;

        public BindStatus(String openId, String name, Status status) {
            this.openId = openId;
            this.name = name;
            this.status = status;
        }
    }
}
