/*
 * Sends analytics events through UserAction.onUserAction, always under the single event name
 * "APP_EVENT_REPORT", with the details packed into a string map. Both methods turn each null
 * argument into "" so every key is present in each report. Both stamp "report_time" with the
 * current epoch milliseconds written as a decimal string.
 */
package com.tencent.mia.homevoiceassistant.utils;

import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

public  class EventReportUtils {
    public static void reportEvent(String eventId, String requestId, String sessionId, String productId, String uid, String domain, String ret, String retDetail, String params) {
        Map<String, String> compositeMap = new HashMap<>();
        compositeMap.put("eid", null == eventId ? "" : eventId);
        compositeMap.put("rid", null == requestId ? "" : requestId);
        compositeMap.put("sid", null == sessionId ? "" : sessionId);
        compositeMap.put("pid", null == productId ? "" : productId);
        compositeMap.put("uid", null == uid ? "" : uid);
        compositeMap.put("domain", null == domain ? "" : domain);
        compositeMap.put("ret", null == ret ? "" : ret);
        compositeMap.put("ret_detail", null == retDetail ? "" : retDetail);
        // Current time in milliseconds turned into text; for example, 1700000000000 ms becomes
        // "1700000000000".
        compositeMap.put("report_time", System.currentTimeMillis() + "");
        compositeMap.put("params", null == params ? "" : params);
        UserAction.onUserAction("APP_EVENT_REPORT", true, -1, -1, compositeMap, true, true);
    }

    /**
     * Builds the same map as reportEvent but without "rid" and "domain" and with an added "sn".
     * Because both go out under the same event name, the two kinds are told apart only by these
     * keys.
     */
    public static void reportDeviceEvent(String eventId, String sessionId, String productId, String uid, String sn, String ret, String retDetail, String params) {
        Map<String, String> compositeMap = new HashMap<>();
        compositeMap.put("eid", null == eventId ? "" : eventId);
        compositeMap.put("sid", null == sessionId ? "" : sessionId);
        compositeMap.put("pid", null == productId ? "" : productId);
        compositeMap.put("uid", null == uid ? "" : uid);
        compositeMap.put("sn", null == sn ? "" : sn);
        compositeMap.put("ret", null == ret ? "" : ret);
        compositeMap.put("ret_detail", null == retDetail ? "" : retDetail);
        compositeMap.put("report_time", System.currentTimeMillis() + "");
        compositeMap.put("params", null == params ? "" : params);
        UserAction.onUserAction("APP_EVENT_REPORT", true, -1, -1, compositeMap, true, true);
    }
}
