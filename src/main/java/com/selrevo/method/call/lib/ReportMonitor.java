/*
 * Callback pair for monitoring: methods report the calling method and a signature, while fields
 * report only the class and signature.
 */
package com.selrevo.method.call.lib;

/**
 * Receives every sensitive method call and field read that ReportManager is told about.
 */
public interface ReportMonitor {

    void onMethodAccess(String methodName, String className, String visitMethod, String signature);

    void onFieldAccess(String fieldName, String className, String signature);
}
