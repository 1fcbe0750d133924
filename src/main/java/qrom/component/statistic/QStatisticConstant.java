/*
 * Holds the shared statistics constants, grouped as nested classes. The groups are stored-item
 * column names, report types, source types, base types, QIMEI error codes and data types. The int
 * constants travel as plain ints through QStatExecutor and the engine, so a value's meaning
 * depends on which parameter it is passed in.
 */
package qrom.component.statistic;

/**
 * @brief 统计相关的常量
 */
public class QStatisticConstant {

    public static class STAT_STATISTIC_DATA_ITEM_COLUMN {
        /**
         * 所有统计数据共有的column字段
         */
        // 每条记录的唯一key,用于区别一条记录
        public static final String VALUES_KEY_KEY = "key";

        // app的包名
        public static final String VALUES_KEY_APP_PACKAGE = "app_package";

        // app的版本
        public static final String VALUES_KEY_APP_VERSION = "app_version";

        // 数据类型
        public static final String VALUES_KEY_DATA_TYPE = "type";

        // 统计数据基本类型: cnt/flow/state/onlystring
        public static final String VALUES_KEY_DATA_BASETYPE = "base_type";

        // 格式化后的数据
        public static final String VALUES_KEY_DATA = "data";

        // 额外数据
        public static final String VALUES_KEY_EXTRA_DATA = "extra_data";

        // 上报类型: wifi上报，或者是所有网络上报
        public static final String VALUES_KEY_REPORT_TYPE = "report_type";

        // 统计入库的时间戳
        public static final String VALUES_KEY_STATIS_TIME = "statis_time";

        /**
         * Column for the item's source type. It has no comment of its own, unlike the other
         * columns.
         */
        public static final String VALUES_KEY_SOURCE_TYPE = "source_type";
    }

    /**
     * The values are not in declaration order: wifi-only is 1, all networks is 2 and daily summary
     * is 3. QStatisticBaseEngine.saveData2Cache sends items of type 3 for reporting straight away
     * and also caches them.
     */
    public static class STAT_REPORT_TYPE {

        /**
         * 数据上报类型: 所有网络状态都上报
         */
        public static final int REPORT_TYPE_NET_ALL = 2;

        /**
         * 数据上报类型: 只针对在wifi网络条件下做上报
         */
        public static final int REPORT_TYPE_NET_WIFI = 1;

        /**
         * 数据上报类型: 每日汇总立刻上报
         */
        public static final int REPORT_TYPE_DA_NET_ALL_NOW = 3;
    }

    /**
     * Only two source channels are defined, default (1) and special (2).
     */
    public static class STAT_SOURCE_TYPE {

        /**
         * 数据来源类型: 统计数据来自默认统计通路
         */
        public static final int STAT_DATA_SOURCETYPE_DEFAULT = 1;

        /**
         * 数据来源类型: 统计数据来自特殊的统计通路
         */
        public static final int STAT_DATA_SOURCETYPE_SPECIAL = 2;
    }

    /**
     * The base types run 0 to 3. QStatExecutor's String push and WUP overloads use ONLY_VALUE, and
     * the engine's forced daily-active item uses CNT.
     */
    public static class STAT_BASE_TYPE {
    	
        /**
         * 数据的基本类型: 数量类型
         */
        public static final int BASE_TYPE_CNT = 0;
        
        /**
         * 数据的基本类型: 流量类型
         */
        public static final int BASE_TYPE_FLOW = 1;
        
        /**
         * 数据的基本类型: 状态类型
         */
        public static final int BASE_TYPE_STATE = 2;
        
        /**
         * 数据的基本类型: 原始值类型
         */
        public static final int BASE_TYPE_ONLY_VALUE = 3;
    }

    /**
     * The error codes are Strings so that they can be returned in place of a QIMEI.
     * QStatisticProvider.query puts GET_QIMEI_ERROR_PROVIDER_QUERY_METHOD in a one-column "QIMEI"
     * cursor when its lookup throws. Codes in the -101xx range concern the binder route to the ROM
     * process.
     */
    public static class STAT_GET_QIMEI_ERROR_TYPE {
        /**
         * 获取QIMEI错误: 默认错误时返回的码
         */
    	public static final String GET_QIMEI_ERROR_CODE_DEFAULT = "-10000";
    	
        /**
         * 获取QIMEI错误: rom包为空
         */
    	public static final String GET_QIMIE_ERROR_CODE_ROM_PACKAGE_NULL = "-10001";
    	
        /**
         * 获取QIMEI错误: context==null
         */
    	public static final String GET_QIMEI_ERROR_CODE_CONTEXT_NULL = "-10002";
    	
        /**
         * 获取QIMEI错误: cursor==null
         */
    	public static final String GET_QIMEI_ERROR_CODE_CURSOR_NULL = "-10003";
    	
        /**
         * 获取QIMEI错误: app自处理模式
         */
    	public static final String GET_QIMEI_ERROR_CODE_APP_SELF_MODE = "-10004";
    	
        /**
         * 获取QIMEI错误: useraction engine ==null
         */
    	public static final String GET_QIMEI_ERROR_CODE_USERACTIONENGINE_NULL = "-10005";
    	
        /**
         * 获取QIMEI错误: imei是空串
         */
    	public static final String GET_QIMEI_ERROR_CODE_IMEI_NULL = "-10006";
    	
        /**
         * 获取QIMEI错误: 没有准备好
         */
    	public static final String  GET_QIMEI_ERROR_CODE_NO_READY = "-10007";
    	
        /**
         * 获取QIMEI错误: 返回的QIMEI是空串
         */
    	public static final String GET_QIMEI_ERROR_CODE_RSP_EMPTY = "-10008";
    	
        /**
         * 获取QIMEI错误: 初始化中
         */
    	public static final String GET_QIMEI_ERROR_CODE_FIRST_INIT = "-10009";

        /**
         * 获取QIMEI错误: provide query方法中抛异常
         */
        public static final String GET_QIMEI_ERROR_PROVIDER_QUERY_METHOD = "10010";
    	
        /**
         * 获取QIMEI错误: 通过binder方式调用到进程外获取QIMEI绑定对象失败
         */
    	public static final String GET_QIMEI_ERROR_CODE_SYS_ROM_BINDER_ERR = "-10102";
    	
        /**
         * 获取QIMEI错误: 通过binder方式调用到进程外获取QIMEI返回出错
         */
    	public static final String GET_QIMEI_ERROR_CODE_SYS_ROM_RSP_ERR ="-10103";
    	
        /**
         * 获取QIMEI错误: 通过binder方式调用到进程外绑定对象为null
         */
    	public static final String GET_QIMEI_ERROR_CODE_SYS_ROM_NULL ="-10104";
    }

    /**
     * The values are not contiguous. Nothing from 3 to 5 is defined here, so new types must not
     * reuse numbers already listed.
     */
    public static class STAT_DATA_TYPE {

        /**
         * 数据类型: 关键行为使用次数
         */
        public static final int DATA_TYPE_ACTION_CNT = 0;

        /**
         * 数据类型: 关键行为流量
         */
        public static final int DATA_TYPE_FLOW_LIST = 1;

        /**
         * 数据类型: 关键行为状态
         */
        public static final int DATA_TYPE_STATE_NEW = 2;

        /**
         * 数据类型: 特殊的统计行为
         */
        public static final int DATA_TYPE_SPE = 6;

        /**
         * Used by both triggerPushData overloads in QStatExecutor.
         */
        public static final int DATA_TYPE_PUSH_MONITOR = 7;

        /**
         * 数据类型: 与WUP相关的统计
         */
        public static final int DATA_TYPE_WUP = 8;

        /**
         * 数据类型: app 详情
         */
        public static final int DATA_TYPE_APP_DETAIL = 9;

        /**
         * 数据类型: 权限检测
         */
        public static final int DATA_TYPE_AUTH_CAPTURE = 10;

        /**
         * 数据类型: 计数类型
         */
        public static final int DATA_TYPE_COUNT_CONTENT = 11;

        /**
         * 数据类型: 第三方应用 crash
         */
        public static final int DATA_TYPE_APP_CRASH = 12;

        /**
         * 数据类型: Crash监控
         */
        public static final int DATA_TYPE_CRASH_MONITOR = 13;

        /**
         * 数据类型: appnetmanage
         */
        public static final int DATA_TYPE_APP_NET_MAG = 14;
    }

}
