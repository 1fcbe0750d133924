/*
 * Contract for receiving records: each method gets a caption string and the record, which may be
 * null.
 */
package com.selrevo.method.call.lib.record;

/**
 * Told about each recorded method call (Mati.onMethodInvoke) and edit (Mati.onMethodEdit). The
 * info is null when the method id has no cached record.
 */
public interface RecordCallListener {

    void onMethodInvoke(String tips, MethodInfo methodInfo);

    void onMethodEdit(String tips, MethodInfo methodInfo);
}
