/*
 * Single process-wide entry point that turns ReportParams into a Beacon event. It stores the
 * caller's fields as a JSON string under the params key and adds the event id, time, app version,
 * stored pid and sid, and the paired device serial. It then sends the result through a new
 * AppReportEvent. init must run before any report, because every report reads the version and
 * preferences through the stored context.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.MUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {
    private static final String TAG = ReportManager.class.getSimpleName();

    private Context mAppContext;

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialisation makes that happen exactly once, even across threads.
     */
    private static class ReportManagerHolder {
        private static ReportManager sInstance = new ReportManager();
    }

    private ReportManager() {
    }

    /**
     * Must precede any report. Until then mAppContext is null, and fillReportBaseData throws
     * NullPointerException at mAppContext.getPackageName().
     */
    public void init(Context context) {
        mAppContext = context;
    }

    public static ReportManager getInstance() {
        return ReportManagerHolder.sInstance;
    }

    public void onPageOut(String pageName, Map<String, String> pageParams) {
    }

    public void onPageIn(String pageName, Map<String, String> pageParams) {
    }

    /**
     * A null params is logged and dropped. Otherwise each call builds a fresh AppReportEvent and
     * map, so no state carries over between reports.
     */
    public void reportEventToBeacon(ReportParams params) {
        if (null == params) {
            Log.v(TAG, "reportEventToBeacon params is null");
            return;
        }

        AppReportEvent appEvent = new AppReportEvent();
        appEvent.mMap = fillReportBaseData(params);
        appEvent.reportToBeacon();
    }

    /**
     * Sends an event with no extra fields, so its params entry is "{}".
     */
    public void reportEventToBeacon(String eventName) {
        reportEventToBeacon(new ReportParams(eventName));
    }

    /**
     * For example, reportAddVoicePrintQuit("a") with two voiceprints gives eid
     * "click_addvoice_quit" and params {"voicenumber":2,"voice_name":"a"}, alongside the current
     * time, version, pid, sid and sn.
     */
    private Map<String, String> fillReportBaseData(ReportParams reportParams) {
        Map<String, String> map = new HashMap<>();
        map.put(ReportConstants.EID, reportParams.getEvent());
        map.put(ReportConstants.REPORT_TIME, String.valueOf(System.currentTimeMillis()));
        map.put(ReportConstants.VERSION, MUtils.getApkVersion(mAppContext, mAppContext.getPackageName()));
        map.put(ReportConstants.PID, String.valueOf(PreferenceHelper.getSingleton(mAppContext).getPid()));
        map.put(ReportConstants.SID, String.valueOf(PreferenceHelper.getSingleton(mAppContext).getSid()));
        map.put(ReportConstants.SN, getSn());
        map.put(ReportConstants.PARAMS, reportParams.toString());

        return map;
    }

    /**
     * Empty string when no device is paired; a paired device's sn is passed through as it is.
     */
    private String getSn() {
        String sn = "";
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
        if (deviceInfo != null) {
            sn = deviceInfo.sn;
        }
        return sn;
    }

    /**
     * Sends the value from DeviceEnvHelper.getAndroidId under the IMEI key, and sends nothing when
     * that value is null or empty.
     */
    public void reportImei(String event) {
        String imei = DeviceEnvHelper.getAndroidId(mAppContext);
        if (!TextUtils.isEmpty(imei)) {
            getInstance().reportEventToBeacon(new ReportParams(event).add(ReportConstants.ExpandField.IMEI, imei));
        }
    }
}
