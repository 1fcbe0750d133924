/*
 * Callback contract that other code implements to react when log storage fills up.
 */
package com.tencent.mia.mutils;

public interface DiskLogMonitor {

    /**
     * 当存储空间不够用时触发
     */
    void onLogStorageOverflow();
}
