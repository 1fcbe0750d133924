/*
 * Bounded record of recently seen message ids used to drop repeated packets. recv stores an id
 * with its message and returns true when the pair counts as new, and getRedundancyId builds such
 * ids from the time and the object's hash.
 */
package com.tencent.voice.deviceconnector.redundancy;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RedundancyCache {
    private static final int MAX_SIZE = 50;
    private final LinkedHashMap<String, Object> seqList = new LinkedHashMap<String, Object>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {

            // With insertion order kept, this evicts the oldest id once more than 50 are held, so
            // the 51st new id pushes out the first.
            return size() > MAX_SIZE;
        }
    };

    boolean recv(String id, Object o) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        synchronized (seqList) {
            Object localO = seqList.get(id);
            // An id seen before counts as new again when the stored object has a different class.
            if (localO == null || !localO.getClass().equals(o.getClass())) {
                seqList.put(id, o);
                return true;
            }
            return false;
        }
    }

    public String getRedundancyId(Object o) {
        /*
        TimeStamp & (hashCode of the packet)
        */
        return Long.toHexString(System.currentTimeMillis() & 0xFFFFFF) + "_" + Integer.toHexString(o.hashCode());
    }
}
