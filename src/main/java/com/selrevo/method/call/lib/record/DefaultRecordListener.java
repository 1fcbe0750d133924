/*
 * Default RecordCallListener: both invoke and edit records go to the debug log under one tag, as
 * the tips text and the record's toString joined by a space.
 */
package com.selrevo.method.call.lib.record;

import com.selrevo.method.call.lib.sensitive.utils.LogUtils;

/**
 * The listener Mati starts with: writes each record to the debug log.
 */
public class DefaultRecordListener implements RecordCallListener {
    private static final String TAG = "MatiRecord";

    @Override
    public void onMethodInvoke(String tips, MethodInfo methodInfo) {
        // A null record is printed as the text null by string concatenation, so a call with no
        // cached record still logs.
        LogUtils.d(TAG, tips + " " + methodInfo);
    }

    @Override
    public void onMethodEdit(String tips, MethodInfo methodInfo) {
        LogUtils.d(TAG, tips + " " + methodInfo);
    }
}
