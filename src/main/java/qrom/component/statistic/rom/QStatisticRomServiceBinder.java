/*
 * Accepts lists of cached statistic or crash records over the AIDL service and saves them through
 * the statistic implementation reached from the StatisticCacheManager singleton. Both methods
 * return 1 when a list was handed on and 0 otherwise.
 */
package qrom.component.statistic.rom;

import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.statistic.basic.StatisticCacheManager;
import qrom.component.statistic.basic.aidl.IQStatisticRomService;

public class QStatisticRomServiceBinder extends IQStatisticRomService.Stub {
	public static final String TAG = "QStatisticRomServiceBinder";

	@Override
	public int triggerStatisticData(List appcachedDatas) {
		int ret = 0;

		// A null or empty list never reaches saveStatData, so the caller gets 0 and nothing is
		// logged.
		if ((null != appcachedDatas) && (appcachedDatas.size() > 0)) {							
			StatisticCacheManager.getInstance().getStatisticCore().getStatisticImpl().saveStatData(appcachedDatas);
			ret = 1;
			QRomLog.i(TAG, "triggerStatisticData:" + appcachedDatas.size());
		}

		return ret;
	}

	
	
	@Override
	public int triggerCrashData(List appcachedDatas) {
		int ret = 0;

		// Same guard as above, so an empty crash list returns 0 without touching saveCrashData.
		if ((null != appcachedDatas) && (appcachedDatas.size() > 0)) {															
			StatisticCacheManager.getInstance().getStatisticCore().getStatisticImpl().saveCrashData(appcachedDatas);
			ret = 1;
			QRomLog.i(TAG, "triggerCrashData:" + appcachedDatas.size());
		}

		return ret;
	}


}
