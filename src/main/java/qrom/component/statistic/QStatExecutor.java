/*
 * A static facade for the statistics feature: the class cannot be instantiated, and each public
 * method ends up calling the singleton QStatisticImpl. Most methods forward their arguments
 * unchanged. The rest build a saveStatData call from a fixed key, a QStatisticConstant data type
 * and literal numbers, so callers never choose those values. Map and String overloads of the push
 * and WUP entry points share one key and data type. The String overloads add BASE_TYPE_ONLY_VALUE
 * so that the string is stored as a raw value.
 */
package qrom.component.statistic;

import android.content.Context;

import java.util.Map;

import qrom.component.statistic.impl.QStatisticImpl;

/**
 * @file qrom.component.statistic.QStatExecutor
 * @addtogroup qrom_component_stat
 * @brief QRom 统计功能的外部接口
 *
 */
public final class QStatExecutor {

	// ================================================================
	// Constructor
	// ================================================================
	
	private QStatExecutor(){
		
	}
	
	// ================================================================
	// 外部接口
	// ================================================================
	
    /**
	 * @brief 初始化统计
	 * @param context 上下文
	 */
	public static void init(Context context){
		// A null listener means no crash callback is registered.
		init(context, null);
	}
    /**
     * @brief 初始化统计
     * @param context 上下文
     * @param crashListener 监听回调接口
     */
    public static void init(Context context, QStatCrashListener crashListener){
    	QStatisticImpl.getInstance().init(context, crashListener);
    }
	
	/**
	 * @brief 销毁
	 *
	 * 进行相关的回收工作
	 */
	@Deprecated
	public static void destory(){
		// Kept next to destroy and makes exactly the same call.
		QStatisticImpl.getInstance().destroy();
	}
	
	/**
	 * @brief 销毁
	 */
	public static void destroy(){
		QStatisticImpl.getInstance().destroy();
	}
	
	/**
	 * @brief 获取qimei
	 *
	 * @return qimei
	 */
	public static String getQIMEI(){
		return QStatisticImpl.getInstance().getQIMEI();
	}

	/**
	 * @brief 获取tms版本信息
	 * @return tms版本信息
	 */
	public static String getTmsVersion(){
		return QStatisticImpl.getInstance().getTmsVersion();
	}
	
	/**
	 * @brief 将内存缓存的统计数据立刻写入数据库
	 */
	@Deprecated
	public static void saveStatCacheImmediatyly(){
		// Same call as saveStatCacheImmediately below: both flush the in-memory statistics cache
		// to the database at once.
		QStatisticImpl.getInstance().saveStatCacheNow();
	}
	
	public static void saveStatCacheImmediately(){
		QStatisticImpl.getInstance().saveStatCacheNow();
	}
	
    public static void triggerUserActionCntByWifi(String key){
    	QStatisticImpl.getInstance().triggerUserActionCntByWifi(key);
    }

    public static void triggerUserActionCnt(String key,int value){
    	QStatisticImpl.getInstance().triggerUserActionCnt(key, value);
    }

    public static void triggerUserActionCntByWifi(String key, int data_type){
    	QStatisticImpl.getInstance().triggerUserActionCntByWifi(key, data_type);
    }
    
    public static void triggerUserActionCnt(String key,int value ,int data_type){
    	QStatisticImpl.getInstance().triggerUserActionCnt(key, value, data_type);
    }

    public static void triggerUserStateNewByWifi(String key, String data){
    	QStatisticImpl.getInstance().triggerUserStateNewByWifi(key, data);
    }

    public static void triggerUserStateNew(String key,String data ,int data_type){
    	QStatisticImpl.getInstance().triggerUserStateNew(key, data, data_type);
    }
    
    public static void triggerUserFlowListByWifi(String key, String data){
    	QStatisticImpl.getInstance().triggerUserFlowListByWifi(key, data);
    }
    
    public static void triggerUserFlowList(String key,String data ,int data_type){
    	QStatisticImpl.getInstance().triggerUserFlowList(key, data, data_type);
    }
    public static void triggerDailyActived()
    {
    	// Records one daily-active count under the fixed key "T_DAILY_ACTIVE" with value "1". The
    	// trailing literals are passed through as they stand and are not exposed to callers.
    	QStatisticImpl.getInstance().saveStatData("T_DAILY_ACTIVE", "1", QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_ACTION_CNT, 3, 1, 0, true, 16);
    }
	
	/**
	 * 保存自己的统计数据独立接口
	 * @param key
	 * @param value
	 * @param data_type	自定义数据类型
	 */
	@Deprecated
    public static void triggerSelfStatData(String key,String value ,int data_type){
    	// The caller's key and value are stored as given. The caller's data_type and DATA_TYPE_SPE
    	// go in as the third and fourth arguments.
    	QStatisticImpl.getInstance().saveStatData(key, value, data_type, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_SPE, 2,1);
    }
    /**
     * 保存自己的统计数据独立接口
     * @param data
     */
    public static void triggerSelfStatData(Map data){
    	// Every map sent through here is stored under the single fixed key "self-100002", so
    	// entries are told apart only by their contents.
    	QStatisticImpl.getInstance().saveStatData("self-100002", data, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_SPE, 2,1);
    }
    
    /**
     * 用来上报自定义的统计数据
     * @param type	自定义数据类型
     * @param data
     */
    public static void triggerSelfTypeStatData(int type, Map data){
    	// The key is derived from the type, and the type is also passed as the data type. For
    	// example, type 20 gives key "self-100003-20" with data type 20.
    	QStatisticImpl.getInstance().saveStatData("self-100003-" + type, data, type, 2,1);
    }
    
    /*
     * 
     * 默认上报通道
     */
    public static void triggerSelfTypeStatDataByDefault(int type, Map data)
    {
    	// Differs from triggerSelfTypeStatData in two ways: the key prefix, so type 20 gives
    	// "self-default-100003-20", and 1 instead of 2 as the fourth numeric argument.
    	QStatisticImpl.getInstance().saveStatData("self-default-100003-" + type, data, type, 1,1);
    }
    
    public static void triggerAppNetManageStatData(Map data){
    	// The only map entry point that passes a sixth numeric argument (1) to saveStatData.
    	QStatisticImpl.getInstance().saveStatData("app-net-mag-100006", data, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_APP_NET_MAG, 2,1,1);
    }
	
    @Deprecated
    public static void triggerApplicationDetialData(String key, String jsonStr){
        // Forwards to triggerApplicationDetailData, which is itself deprecated.
        triggerApplicationDetailData(key,jsonStr);
    }
	
	/**
	 * 保存应用详情的统计数据独立接口
	 * @param key
	 * @param jsonStr
	 */
    @Deprecated
	public static void triggerApplicationDetailData(String key,String jsonStr){
		QStatisticImpl.getInstance().triggerApplicationDetailData(key, jsonStr);
	}
	
    public static void triggerPushData(Map map)
    {
    	// Shares key "push-100001" and DATA_TYPE_PUSH_MONITOR with the String overload below.
    	QStatisticImpl.getInstance().saveStatData("push-100001", map, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_PUSH_MONITOR, 2,1);
    }
    public static void triggerPushData(String jsonConetnt)
    {
    	// Adds BASE_TYPE_ONLY_VALUE, so the JSON string is kept as a raw value rather than built
    	// from a map.
    	QStatisticImpl.getInstance().saveStatData("push-100001", jsonConetnt, QStatisticConstant.STAT_BASE_TYPE.BASE_TYPE_ONLY_VALUE, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_PUSH_MONITOR, 2,1);
    }
    
    /**
     * report all data
     */
    public static void reportAllStatDatas(){
    	QStatisticImpl.getInstance().reportAllStatDatas();
    }
    
    /**
     * start/init beacon sdk
     */
    public static void initBeacon(){
    	QStatisticImpl.getInstance().initBeacon();
    }
    
    /**
     * 触发CrashData
     * @param crashBuffer
     */
    public static void triggerExternalCrashData(byte[] crashBuffer)
    {
    	// The raw crash buffer is handed over unchanged. The CrashItemData overload below is the
    	// deprecated alternative.
    	QStatisticImpl.getInstance().triggerExternalCrashData(crashBuffer);
    }
    
    @Deprecated
    public static void triggerExternalCrashData(CrashItemData crashData)
    {
    	QStatisticImpl.getInstance().triggerExternalCrashData(crashData);
    }
    /**
     * WUP监控的统计入口
     * @param data
     */
    public static void triggerWupMonitorData(Map data)
    {
    	// Map form of the WUP monitor entry, stored under key "wup-100000".
    	QStatisticImpl.getInstance().saveStatData("wup-100000", data,QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_WUP,2,1);
    }
    public static void triggerWupMonitorData(String data)
    {
    	// The String form uses the same key and data type but marks the value as
    	// BASE_TYPE_ONLY_VALUE.
    	QStatisticImpl.getInstance().saveStatData("wup-100000", data, QStatisticConstant.STAT_BASE_TYPE.BASE_TYPE_ONLY_VALUE, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_WUP, 2,1);
    }
    public static void triggerThirdAppCrashTimes(Map data)
    {
    	// Uses 1 rather than 2 as the fourth argument, as triggerAppUsageInfo does.
    	QStatisticImpl.getInstance().saveStatData("third-app-crash-time-100004", data, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_APP_CRASH, 1, 1);
    }
    public static void triggerCountContent(String content,String key)
    {
    	// Note the argument order: content comes first and key second, the reverse of the other
    	// trigger methods.
    	QStatisticImpl.getInstance().triggerCountContent(content, key);

    }
    public static void triggerAppUsageInfo(Map map)
    {
    	// Tagged with DATA_TYPE_APP_DETAIL under the fixed key "app-usage-info-100005".
    	QStatisticImpl.getInstance().saveStatData("app-usage-info-100005", map, QStatisticConstant.STAT_DATA_TYPE.DATA_TYPE_APP_DETAIL, 1, 1);
    }
}
