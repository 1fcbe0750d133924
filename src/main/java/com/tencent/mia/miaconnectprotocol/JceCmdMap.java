/*
 * Builds two command-to-class maps once, at class load. Both are seeded from JceCmdList.JCE_MAP,
 * and the time taken is logged.
 */
package com.tencent.mia.miaconnectprotocol;

import com.tencent.generator.jce.JceCmdList;
import com.tencent.mia.mutils.Log;

import java.util.HashMap;

class JceCmdMap {
    static HashMap<Integer, Class> respNotifyMap = new HashMap<>();
    static HashMap<Integer, Class> requestMap = new HashMap<>();

    private static final String TAG = JceCmdMap.class.getSimpleName();

    static {
        long start = System.currentTimeMillis();

        requestMap.putAll(JceCmdList.JCE_MAP);
        // These are separate copies, so entries later added to requestMap, as JceMapUtils does,
        // never appear in respNotifyMap.
        respNotifyMap.putAll(requestMap);

        long cost = System.currentTimeMillis() - start;
        Log.d(TAG, "jceMap init cost " + cost + "ms");
    }
}
