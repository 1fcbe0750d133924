/*
 * Gives outside callers one set of static entry points to the ROM-side statistics service. Each
 * method forwards the caller's Context and arguments to the RomSysProxy singleton and returns its
 * result unchanged. That result is the service object, a QIMEI or version string, or an int status
 * code.
 */
package qrom.component.statistic;

import android.content.Context;

import java.util.Map;

import qrom.component.statistic.romSys.QStatRomSysBinderService;
import qrom.component.statistic.romSys.RomSysProxy;

/**
 *
 * 对外部用到的统计接口进行隔离

 *
 */
public class QStatSysFramworkProxyer {
    public static QStatRomSysBinderService getRomStatServiceInFramework(Context context)
    {
    	// The returned binder service comes straight from RomSysProxy; this class neither caches
    	// it nor checks it.
    	return RomSysProxy.getInstance().getRomStatService(context);
    }
    public static String getQimei(Context context)
    {
    	return RomSysProxy.getInstance().getQimei(context);
    }
    public static String getTmsVersion(Context context) {
		return RomSysProxy.getInstance().getTmsVersion(context);
	}
    public static int reportAllStatDatas(Context context)
    {
    	return RomSysProxy.getInstance().reportAllStatDatas(context);
    }
    public static int initBeacon(Context context)
    {
    	return RomSysProxy.getInstance().initBeacon(context);
    }
    public static int triggerPushData(Context context,Map map)
    {
    	return RomSysProxy.getInstance().triggerPushData(context, map);
    }
    public static int deleteRomInvalidData(Context pContext, String pWhere, String pKey, String pShould) {
        // The where, key and should strings are forwarded as they stand to select the ROM data to
        // delete.
        return RomSysProxy.getInstance().deleteRomInvalidData(pContext, pWhere, pKey, pShould);
    }
    public static int synStatData2Rom(Context context,byte[] sourceData)
    {
    	return RomSysProxy.getInstance().synStatData2Rom(context, sourceData);
    }
    public static int synCrashData2Rom(Context context,byte[] crashBuffer)
    {
    	return RomSysProxy.getInstance().synCrashData2Rom(context, crashBuffer);
    }
    public static int triggerDataByType(Context context,int type,String key,String value,int sourceType ,int baseType,int dataType,int extraData) {
        // Appends -1 as a final argument that callers of this wrapper cannot set.
        return RomSysProxy.getInstance().triggerDataByType(context, type, key, value, sourceType, baseType, dataType, extraData, -1);
        }
}
