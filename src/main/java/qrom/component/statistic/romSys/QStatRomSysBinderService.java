/*
 * Binder side of IQRomStatSysService: each call unpacks the caller's Bundle into a String array or
 * ContentValues and forwards it to the StatisticCacheManager singleton. The call's integer result
 * comes either from the manager or from local codes. Missing input is reported with negative codes
 * before the manager is reached, and the plain commands return 0 once the manager call comes back.
 * Bundle keys are copied under the same names, so the manager sees the caller's field names
 * unchanged.
 */
package qrom.component.statistic.romSys;

import android.content.ContentValues;
import android.os.Bundle;

import qrom.component.statistic.basic.StatisticCacheManager;
import qrom.component.statistic.basic.aidl.IQRomStatSysService;
import qrom.component.statistic.basic.log.Logger;

public class QStatRomSysBinderService extends IQRomStatSysService.Stub {
	
	private String TAG = "QStatRomSysBinderService";
	
	@Override
	public int deleteRomInvalidData(Bundle reqValues) {
		Logger.error(TAG, "deleteRomInvalidData -> start");
		int result = -1;
		if(reqValues == null){
			Logger.error(TAG, "deleteRomInvalidData -> reqValues is null");
			result = -1;
		}
		else{
			String packageName = reqValues.getString("app_package");
			String version = reqValues.getString("app_version");
			String data = reqValues.getString("extra_data");
			// The order is package, version, extra data; a missing key gives a null entry here
			// rather than an error.
			String[] whereArgs = {packageName,version,data};
			
			result = StatisticCacheManager.getInstance().deleteInvalidData(whereArgs);
		}
		
		return result;
	}

	@Override
	public String  getQIMEI() {
		Logger.error(TAG, "getQIMEI -> start");
		return StatisticCacheManager.getInstance().getQIMEI();
	}

	@Override
	public int destroyStat(Bundle packageBundle) {
		Logger.error(TAG, "destroyStat -> start");
		int iPid = -1;
		if(packageBundle != null){
			// getInt yields 0 for an absent key, so a bundle without instance_pid sends pid 0,
			// while a null bundle sends -1.
			iPid = packageBundle.getInt("instance_pid");
		}
		
		ContentValues packageValues = new ContentValues();
		packageValues.put("instance_pid", iPid);
		StatisticCacheManager.getInstance().destroyStatistic(packageValues);
		// Always 0, whatever destroyStatistic did.
		return 0;
	}

	@Override
	public byte[] getDatas(int Type) {
		Logger.error(TAG, "getDatas -> start");
		byte[] byteDatas = null;
		
		
		return byteDatas;
	}

	@Override
	public int reportAllStatDatas() {
		Logger.error(TAG, "reportAllStatDatas -> start");
		int iReturn = -1;
		StatisticCacheManager.getInstance().reportAllStatData();
		iReturn = 0;
		return iReturn;
	}

	@Override
	public int saveStatCacheImmediatyly() {
		Logger.error(TAG, "saveStatCacheImmediatyly -> start");
		int iReturn = -1;
		StatisticCacheManager.getInstance().saveCacheImmediately();
		iReturn = 0;
		return iReturn;
	}

	@Override
	public int synStatisticData2Rom(int Type, Bundle statData) {
		Logger.error(TAG, "synStatisticData2Rom -> start");
		// -99 remains when Type is not 0 or the inner type is neither 0 nor 1; for example, Type 0
		// with inner type 2 and 10 bytes of data returns -99. -1 means no bundle and -2 means
		// missing or empty bytes.
		int iReturn = -99;
		switch(Type){
		case 0:
			//同步数据
			if(statData == null){
				iReturn = -1;
			}
			else{
				// An absent "type" reads as 0, so a bundle carrying only data is saved as plain
				// statistic data.
				int iTypeData = statData.getInt("type");
				byte[] byteData = statData.getByteArray("data");
				if(byteData == null || byteData.length == 0){
					iReturn = -2;
				}
				else{
					Logger.error(TAG, "synStatisticData2Rom -> dataType = "+iTypeData);
					ContentValues packageValues = new ContentValues();
					// Both branches pass the raw bytes under this same key; only the manager
					// method called differs.
					packageValues.put("translateStatDatas", byteData);
					switch(iTypeData){
					
					case 0:
						iReturn = StatisticCacheManager.getInstance().saveStatData(packageValues);
						break;
					case 1:
						iReturn = StatisticCacheManager.getInstance().saveTranslatedData(packageValues);
						break;
					default:
						break;
					}
				}
			}
			
			break;
		default:
			break;
		}
		
		return iReturn;
	}

	@Override
	public int triggerDataByType(int Type, Bundle Values) {
		int iReturn = -1;
		
		if(Values == null){
			Logger.error(TAG, "triggerDataByType -> reqData is null");
			// -4 keeps a missing bundle apart from the values triggerData returns.
			iReturn = -4;
		}
		else{
			String key = Values.getString("key");
			String extraData = Values.getString("data");
			// When keys are absent, type and base_type default to -1, report_type to 1 and
			// statis_time to -1, while source_type and values_key_immediately_report fall to 0.
			int datatype = Values.getInt("type", -1);
			int baseType = Values.getInt("base_type", -1);
			int synType = Values.getInt("source_type");
			int reportType = Values.getInt("report_type", 1);
			long timeStamps = Values.getLong("statis_time", -1L);
			String packageName = Values.getString("app_package");
			String packageVersion = Values.getString("app_version");
			String extraArgs = Values.getString("extra_data");
			int reportImmediately = Values.getInt("values_key_immediately_report");

			// Every key is put, null strings included, so the manager always finds the full set of
			// fields.
			ContentValues packageValues = new ContentValues();
			packageValues.put("app_package", packageName);
			packageValues.put("app_version", packageVersion);
			packageValues.put("key", key);
			packageValues.put("type", datatype);			
			packageValues.put("data", extraData);
			packageValues.put("statis_time", timeStamps);
			packageValues.put("report_type", reportType);
			packageValues.put("extra_data", extraArgs);
						
			packageValues.put("base_type", baseType);
			packageValues.put("source_type", synType);
			packageValues.put("values_key_immediately_report", reportImmediately);
			
			iReturn = StatisticCacheManager.getInstance().triggerData(packageValues);
		}
		
		
		return iReturn;
	}

	@Override
	public int triggerStatisticUserData(Bundle Values) {
		Logger.error(TAG, "triggerStatisticUserData -> start");
		int iReturn = 0;
		
		return iReturn;
	}

	@Override
	public int initBeacon() {
		Logger.error(TAG, "initBeacon -> start");
		int iReturn = -1;
		
		StatisticCacheManager.getInstance().initBeacon();
		iReturn = 0;

		return iReturn;
	}

	@Override
	public String getTmsVersion() {
		return StatisticCacheManager.getInstance().getTmsVersion();
	}

	
}
