/*
 * Passes each method-access and field-access report to every registered ReportMonitor, in the
 * order the monitors were added; monitors are added and removed through these static methods.
 */
package com.selrevo.method.call.lib

import kotlin.jvm.JvmStatic

object ReportManager {
    /**
     * Duplicates are kept, so a monitor added twice is called twice per report, and removeMonitor
     * drops only one of those entries.
     */
    private val monitors = ArrayList<ReportMonitor>()

    @JvmStatic
    fun addMonitor(monitor: ReportMonitor) {
        monitors.add(monitor)
    }

    @JvmStatic
    fun removeMonitor(monitor: ReportMonitor) {
        monitors.remove(monitor)
    }

    @JvmStatic
    fun reportMethodAccess(methodName: String, className: String, visitMethod: String, signature: String) {
        monitors.forEach {
            it.onMethodAccess(methodName, className, visitMethod, signature)
        }
    }

    @JvmStatic
    fun reportFieldAccess(fieldName: String, className: String, signature: String) {
        monitors.forEach {
            it.onFieldAccess(fieldName, className, signature)
        }
    }
}
