/*
 * Holds the network layer's runtime configuration in two concurrent maps keyed by the string
 * constants declared below: numeric values go in settingMap and text values in settingObjMap. The
 * constructor seeds defaults, mostly in milliseconds. onConfigUpdate later overwrites entries from
 * a map of sections (WNSSettting, TraceLog, ReportSetting, LoginState), converting seconds, hours,
 * days or megabytes into the stored units. It also pushes some values straight into WnsTracer,
 * AccessCollector and WnsLog. Readers call getLong or getObject with a key and a fallback, so a
 * key that was never seeded and never received yields the caller's default.
 */
package com.tencent.wns.config;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.debug.WnsTracer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Settings {
	
	/**
	 * Log tag for the two error messages written when a config update throws.
	 */
	private static String TAG = "Settings";
	
	
	/**
	 * Seeds defaults before any config arrives, in the units onConfigUpdate stores. For example,
	 * HEARTBEAT_INTERVAL 900000 ms is 15 minutes, and SPEED_TEST_SUCCESS_INTERVAL is 24*60*60*1000
	 * = 86400000 ms. Keys such as WIFI_AUTH_DETECT_SWITCH, BIND_WAIT_TIME_MIN/MAX,
	 * OVERLOAD_INTERVAL and the state expire times get no default here, so getLong returns the
	 * caller's fallback until an update sets them.
	 */
	public Settings() {
		this.settingMap.put(HEARTBEAT_INTERVAL, 900000L);
		this.settingMap.put(PING_INTERVAL, 240000L);
		this.settingMap.put(CONNECTION_COUNT, 2L);
		this.settingMap.put(RECV_TIMEOUT, 20000L);
		this.settingMap.put(SEND_TIMEOUT, 20000L);
		this.settingMap.put(REQUEST_TIMEOUT, 60000L);
		this.settingMap.put(MAX_PACKET_SIZE, 2097152L);
		this.settingMap.put(CONNECT_TIMEOUT, 20000L);
		// LOG_CACHE_TIME is kept in days and MAX_LOG_FILE_SIZE in megabytes; onConfigUpdate
		// converts them only when handing them to WnsTracer.
		this.settingMap.put(LOG_CACHE_TIME, 7L);
		this.settingMap.put(MAX_LOG_FILE_SIZE, 6L);
		// Kept in seconds (600 is ten minutes). onConfigUpdate multiplies by 1000 only for
		// AccessCollector.
		this.settingMap.put(ACC_REPORT_INTERVAL, 600L);
		this.settingMap.put(ACC_REPORT_SAMPLES, 10L);
		this.settingMap.put(ACC_REPORT_COUNT, 50L);	
		this.settingMap.put(HANDSHAKE_TIMEOUT, 30000L);	
		this.settingMap.put(HEARTBEAT_TIMEOUT, 60000L);
		this.settingMap.put(DNS_TIMEOUT, 20000L);
		this.settingMap.put(WNS_DIAGNOSIS_SAMPLES, 100L);
		this.settingMap.put(UPLOADER_DIAGNOSIS_SAMPLES, 300L);
		this.settingMap.put(CDN_PORT, 80L);
		this.settingMap.put(TIMEOUT_RETRY_THRESHOLD, 3L);
		this.settingMap.put(TCP_PARALLEL_CONN_COUNT, 2L);
		this.settingMap.put(HTTP_PARALLEL_CONN_COUNT, 2L);
		this.settingMap.put(ENABLE_LOG, 1L);
		this.settingMap.put(LOG_LEVEL, 3L);
		this.settingMap.put(SPEED_TEST_SUCCESS_INTERVAL, (long)24 * 60 * 60 * 1000);
		this.settingMap.put(SPEED_TEST_FAIL_INTERVAL, (long)1 * 60 * 60 * 1000);
		this.settingMap.put(SPEED_TEST_REQUEST_TIMEOUT, 20000L);
		this.settingMap.put(SPEED_TEST_CONNECT_TIMEOUT, 30000L);
		this.settingMap.put(UPDATE_OPTIMUM_IP_INTERVAL, (long)7 * 24 * 60 * 60 * 1000);
		this.settingMap.put(NO_TCP_RETRY_INTERVAL, (long)6 * 60 * 60 * 1000);
		this.settingMap.put(ENABLE_SESSION_ID, 1L);
		this.settingMap.put(IP_NO_PMTU_DISC, 1L);
		// 30*24*60*60 = 2592000 still fits in an int, and the final 1000L widens the product to
		// long, giving 2592000000 ms.
		this.settingMap.put(CLEAR_EXPIRE_OPERATOR, 30 * 24 * 60 * 60 * 1000L);
		this.settingMap.put(ACC_ERROR_REPORT_SAMPLES, 1L);
		this.settingMap.put(ENABLE_WAKELOCK_DELAY, 0L);
		this.settingMap.put(REQUEST_NUMBER_THRESHOLD, 100L);				
		this.settingMap.put(UNQUALIFIED_REQUEST_RATIO, 50L);
		this.settingMap.put(ECHO_REQUEST_SIZE, 1000L);
		this.settingMap.put(PING_REQUEST_TIMEOUT, 30000L);	
		this.settingMap.put(PING_REQUEST_INTERVAL, (long)60 * 1000);
		this.settingMap.put(TEST_MODE_REQ_INTERVAL, (long)600 * 1000);
		this.settingMap.put(MAX_BACKGROUND_OPENSSION_FAIL_INTERVAL, (long)120 * 60 * 1000);
		this.settingMap.put(MAX_BACKGROUND_OPENSESSION_FAIL, 2L);
		
		// accPort and socketMaxSeg are instance field initializers, which Java runs before this
		// body, so they already hold their values here. DEFAULT_REPORT_LOG_SERVER is a static
		// value, read once when the class loads.
		settingObjMap.put(ACC_PORT, accPort);	
		settingObjMap.put(SOCKET_MAX_SEG, socketMaxSeg);	
		settingObjMap.put(REPORT_LOG_SERVER, DEFAULT_REPORT_LOG_SERVER);
		settingObjMap.put(EXPIRE_TIME_MSG, EXPIRE_TIME_MSG_DEFAULT);
		settingObjMap.put(RELOGIN_MSG, RELOGIN_MSG_DEFAULT);
		// Stored as one pipe-separated String; an update replaces it whole and does not parse it.
		settingObjMap.put(IP_SCORE_ENABLE, "0|0|5000");
	}
	
	/**
	 * Expects outer keys to be section names and inner values to be Strings; a value of another
	 * type throws ClassCastException, which the generic handler catches. Each known key is parsed
	 * with Long.parseLong and scaled to the stored unit, and absent keys keep their current value.
	 * Sections run in order, and any exception ends the whole update while keeping the entries
	 * already written. A bad value in WNSSettting therefore also skips TraceLog, ReportSetting and
	 * LoginState. Null or empty input changes nothing.
	 */
	public void onConfigUpdate(Map<String, Map<String, Object>> config) 
	{
		if (null == config || config.isEmpty()) {
			return;
		}
		
		try {
			String mainKey = WNS_SETTINGS;
			if (config.containsKey(mainKey)) {
				Map<String, Object> c = config.get(mainKey);
				if (null != c && !c.isEmpty()) {
					// Counts and switches like this one are stored as received. Values sent in
					// seconds are multiplied by 1000, so "20" for RECV_TIMEOUT becomes 20000 ms.
					String s = (String)c.get(MAX_BACKGROUND_OPENSESSION_FAIL);
					if (null != s) {
						this.settingMap.put(MAX_BACKGROUND_OPENSESSION_FAIL, Long.parseLong(s));
					}			
					s = (String)c.get(MAX_BACKGROUND_OPENSSION_FAIL_INTERVAL);
					if (null != s) {
						this.settingMap.put(MAX_BACKGROUND_OPENSSION_FAIL_INTERVAL, Long.parseLong(s));
					}		
					s = (String)c.get(WIFI_AUTH_DETECT_SWITCH);
					if (null != s) {
						this.settingMap.put(WIFI_AUTH_DETECT_SWITCH, Long.parseLong(s));
					}
					
					s = (String)c.get(WAKE_LOCK_LIFE_ORECV);
					if (null != s) {
						// Both wake-lock lives arrive in seconds and are stored in ms; neither has
						// a constructor default.
						this.settingMap.put(WAKE_LOCK_LIFE_ORECV, Long.parseLong(s) * 1000L);
					}	
					s = (String)c.get(WAKE_LOCK_LIFE_HANDLE_PUSH);
					if (null != s) {
						this.settingMap.put(WAKE_LOCK_LIFE_HANDLE_PUSH, Long.parseLong(s) * 1000L);
					}	
					s = (String)c.get(REQUEST_TIMEOUT);
					if (null != s) {
						this.settingMap.put(REQUEST_TIMEOUT, Long.parseLong(s) * 1000L);
					}
					s = (String)c.get(MAX_PACKET_SIZE);
					if (null != s) {
						// Arrives in megabytes: "2" becomes 2*1024*1024 = 2097152 bytes, the
						// constructor default.
						this.settingMap.put(MAX_PACKET_SIZE, Long.parseLong(s) * 1024 * 1024L);
					}				
					s = (String)c.get(PING_INTERVAL);
					if (null != s) {
						this.settingMap.put(PING_INTERVAL, Long.parseLong(s) * 1000L);
					}
					s = (String)c.get(HEARTBEAT_INTERVAL);
					if (null != s) {
						this.settingMap.put(HEARTBEAT_INTERVAL, Long.parseLong(s) * 1000L);
					}
					s = (String)c.get(CONNECT_TIMEOUT);
					if (null != s) {
						this.settingMap.put(CONNECT_TIMEOUT, Long.parseLong(s) * 1000L);
					}
					s = (String)c.get(RECV_TIMEOUT);
					if (null != s) {
						this.settingMap.put(RECV_TIMEOUT, Long.parseLong(s) * 1000L);
					}	
					s = (String)c.get(CONNECTION_COUNT);
					if (null != s) {
						this.settingMap.put(CONNECTION_COUNT, Long.parseLong(s));
					}					
					s = (String)c.get(SEND_TIMEOUT);
					if (null != s) {
						this.settingMap.put(SEND_TIMEOUT, Long.parseLong(s) * 1000L);
					}	
					s = (String)c.get(LOG_CACHE_TIME);
					if (null != s) {
						long li =  Long.parseLong(s);
						this.settingMap.put(LOG_CACHE_TIME, li);		
						// The map keeps the day count, but WnsTracer gets milliseconds: 7 days
						// gives 7*24*60*60*1000 = 604800000. Because li is long, the product is
						// computed in long.
						WnsTracer.setMaxKeepPeriod(li * 24 * 60 * 60 * 1000);
					}
					s = (String)c.get(MAX_LOG_FILE_SIZE);
					if (null != s) {
						long li =  Long.parseLong(s);
						this.settingMap.put(MAX_LOG_FILE_SIZE, li);		
						// The map keeps megabytes, but WnsTracer gets bytes: 6 becomes 6*1024*1024
						// = 6291456.
						WnsTracer.setMaxFolderSize(li * 1 * 1024 * 1024);
					}	
					s = (String)c.get(ACC_REPORT_INTERVAL);
					if (null != s) {
						long li =  Long.parseLong(s);
						this.settingMap.put(ACC_REPORT_INTERVAL, li);	
						
						// AccessCollector takes milliseconds: 600 seconds becomes 600000.
						AccessCollector.setMaxInterval(li * 1000);
					}
					s = (String)c.get(ACC_REPORT_SAMPLES);
					if (null != s) {
						long li =  Long.parseLong(s);
						this.settingMap.put(ACC_REPORT_SAMPLES, li);
						
						// AccessCollector takes an int, so the long is narrowed with a cast.
						AccessCollector.setSampleRate((int)li);
					}
					s = (String)c.get(ACC_REPORT_COUNT);
					if (null != s) {
						long li =  Long.parseLong(s);
						this.settingMap.put(ACC_REPORT_COUNT, Long.parseLong(s));				
						
						AccessCollector.setMaxCount((int)li);
					}
					s = (String)c.get(ACC_ERROR_REPORT_SAMPLES);
					if (null != s) {
						long li =  Long.parseLong(s);
						this.settingMap.put(ACC_ERROR_REPORT_SAMPLES, li);
					}
					s = (String)c.get(HANDSHAKE_TIMEOUT);
					if (null != s) {
						this.settingMap.put(HANDSHAKE_TIMEOUT, Long.parseLong(s) * 1000L);
					}					
					s = (String)c.get(HEARTBEAT_TIMEOUT);
					if (null != s) {
						this.settingMap.put(HEARTBEAT_TIMEOUT, Long.parseLong(s) * 1000L);
					}	
					s = (String)c.get(DNS_TIMEOUT);
					if (null != s) {
						this.settingMap.put(DNS_TIMEOUT, Long.parseLong(s) * 1000L);
					}
					s = (String)c.get(PING_REQUEST_TIMEOUT);
					if (null != s) {
						this.settingMap.put(PING_REQUEST_TIMEOUT, Long.parseLong(s) * 1000L);
					}
					s = (String)c.get(PING_REQUEST_INTERVAL);
					if (null != s) {
						this.settingMap.put(PING_REQUEST_INTERVAL, Long.parseLong(s) * 1000L);
					}
					// The port list is copied verbatim into settingObjMap, replacing accPort's
					// value; its format is not checked here.
					s = (String)c.get(ACC_PORT);
					if (null != s) {
						this.settingObjMap.put(ACC_PORT, s);
					}
					s = (String)c.get(WNS_DIAGNOSIS_SAMPLES);
					if (null != s) {
						long li =  Long.parseLong(s);
						this.settingMap.put(WNS_DIAGNOSIS_SAMPLES, li);
					}
					s = (String)c.get(UPLOADER_DIAGNOSIS_SAMPLES);
					if (null != s) {
						this.settingMap.put(UPLOADER_DIAGNOSIS_SAMPLES, Long.parseLong(s));
					}
					s = (String)c.get(CDN_PORT);
					if (null != s) {
						this.settingMap.put(CDN_PORT, Long.parseLong(s));
					}
					s = (String)c.get(TIMEOUT_RETRY_THRESHOLD);
					if (null != s) {
						this.settingMap.put(TIMEOUT_RETRY_THRESHOLD, Long.parseLong(s));
					}	
					s = (String)c.get(SPEED_TEST_REQUEST_TIMEOUT);
					if (null != s) {
						this.settingMap.put(SPEED_TEST_REQUEST_TIMEOUT, Long.parseLong(s) * 1000L);
					}
					s = (String)c.get(SPEED_TEST_CONNECT_TIMEOUT);
					if (null != s) {
						this.settingMap.put(SPEED_TEST_CONNECT_TIMEOUT, Long.parseLong(s) * 1000L);
					}
	                s = (String)c.get(UPDATE_OPTIMUM_IP_INTERVAL);
	                if (null != s) {
	                    // Both retry and refresh intervals here arrive in hours: "168" becomes
	                    // 168*1000*60*60 = 604800000 ms, the seven-day default.
	                    this.settingMap.put(UPDATE_OPTIMUM_IP_INTERVAL, Long.parseLong(s) * 1000L * 60 * 60);
	                }
	                s = (String)c.get(NO_TCP_RETRY_INTERVAL);
	                if (null != s) {
	                    this.settingMap.put(NO_TCP_RETRY_INTERVAL, Long.parseLong(s) * 1000L * 60 * 60);
	                }
	                s = (String)c.get(ENABLE_SESSION_ID);
	                if (null != s) {
	                    this.settingMap.put(ENABLE_SESSION_ID, Long.parseLong(s));
	                }
	                s = (String)c.get(IP_NO_PMTU_DISC);
	                if (null != s) {
	                    this.settingMap.put(IP_NO_PMTU_DISC, Long.parseLong(s));
	                }
	                s = (String)c.get(CLEAR_EXPIRE_OPERATOR);
	                if (null != s) {
	                    // Arrives in days: "30" becomes 2592000000 ms, matching the default.
	                    this.settingMap.put(CLEAR_EXPIRE_OPERATOR, Long.parseLong(s) * 24 * 60 * 60 * 1000L);
	                }
	                // SOCKET_MAX_SEG, REPORT_LOG_SERVER and IP_SCORE_ENABLE are text settings
	                // copied verbatim into settingObjMap.
	                s = (String)c.get(SOCKET_MAX_SEG);
	                if (null != s) {
	                    this.settingObjMap.put(SOCKET_MAX_SEG, s);
	                }	
	                s = (String)c.get(ENABLE_WAKELOCK_DELAY);
	                if (null != s) {
	                    this.settingMap.put(ENABLE_WAKELOCK_DELAY, Long.parseLong(s));
	                }	
	                s = (String)c.get(REPORT_LOG_SERVER); 
	                if (null != s) {
	                	this.settingObjMap.put(REPORT_LOG_SERVER, s);
	                }
	                
	                s = (String)c.get(IP_SCORE_ENABLE); 
	                if (null != s) {
	                	this.settingObjMap.put(IP_SCORE_ENABLE, s);
	                }
	                s = (String)c.get(REQUEST_NUMBER_THRESHOLD);
	                if (null != s) {
	                    this.settingMap.put(REQUEST_NUMBER_THRESHOLD, Long.parseLong(s));
	                }
	                s = (String)c.get(UNQUALIFIED_REQUEST_RATIO);
	                if (null != s) {
	                    this.settingMap.put(UNQUALIFIED_REQUEST_RATIO, Long.parseLong(s));
	                }
	                s = (String)c.get(ECHO_REQUEST_SIZE);
	                if (null != s) {
	                    this.settingMap.put(ECHO_REQUEST_SIZE, Long.parseLong(s));
	                }	
	                // BIND_WAIT_TIME_MIN and BIND_WAIT_TIME_MAX arrive in seconds and are stored
	                // in ms. No ordering between them is enforced here.
	                s = (String)c.get(BIND_WAIT_TIME_MIN);
	                if (null != s) {
	                	this.settingMap.put(BIND_WAIT_TIME_MIN, Long.parseLong(s) * 1000L);
	                }
	                s = (String)c.get(BIND_WAIT_TIME_MAX);
	                if (null != s) {
	                	this.settingMap.put(BIND_WAIT_TIME_MAX, Long.parseLong(s) * 1000L);
	                }   
	                s = (String)c.get(TEST_MODE_REQ_INTERVAL);
	                if (null != s) {
	                	this.settingMap.put(TEST_MODE_REQ_INTERVAL, Long.parseLong(s) * 1000L);
	                }     
	                s = (String)c.get(OVERLOAD_INTERVAL);
	                if (null != s) {
	                	this.settingMap.put(OVERLOAD_INTERVAL, Long.parseLong(s) * 1000L);
	                }
				}
			}
			
			// This section runs even when WNSSettting is absent, because the earlier block only
			// guards its own keys.
			mainKey = TRACE_LOG;
			if (null != config && config.containsKey(mainKey)) {
				Map<String, Object> c = config.get(mainKey);
				if (null != c && !c.isEmpty()) {
					// When EnableLog is 1, the file tracer is turned on and LogLevel must be
					// present in the same section. If it is missing, Long.parseLong(null) throws
					// NumberFormatException, which ends the update after ENABLE_LOG has already
					// been stored. Any other value turns the tracer off.
					String s = (String) c.get(ENABLE_LOG);
					if (null != s) {
						Long lEnableLog = Long.parseLong(s);
						this.settingMap.put(ENABLE_LOG, lEnableLog);				
						if (1L == lEnableLog) {// 1 - On, 0 - Off
							String strLogleLevel = (String) c.get(LOG_LEVEL);
							long iLogLevel = Long.parseLong(strLogleLevel);
							this.settingMap.put(LOG_LEVEL, iLogLevel);

							WnsLog log = WnsLog.getInstance();
							if (null != log) {
								log.setFileTracerEnabled(true);
								// file trace level bit masks; unknown levels keep all bits set
								int fileTraceLevel = 63;
								// Levels 0 to 3 map to 48, 56, 60 and 62, which in binary are
								// 110000, 111000, 111100 and 111110, so each higher level sets one
								// more bit. Any other level keeps 63, with all six bits set.
								switch ((int) iLogLevel) {
									case 0:
										fileTraceLevel = 48;
										break;
									case 1:
										fileTraceLevel = 56;
										break;
									case 2:
										fileTraceLevel = 60;
										break;
									case 3:
										fileTraceLevel = 62;
										break;
									default:
										break;
								}
								WnsTracer.setFileTraceLevel(fileTraceLevel);
							}
						}
						else {
							WnsLog.getInstance().setFileTracerEnabled(false);
						}									
					}
				}
			}
			
			mainKey = REPORT_SETTING;
			if (config != null && config.containsKey(mainKey)) {
				Map<String, Object> c = config.get(mainKey);
				if (null != c && !c.isEmpty()) {
					// Both report intervals arrive in seconds: "86400" becomes 86400000 ms, the
					// success default.
					String s = (String)c.get(SPEED_TEST_SUCCESS_INTERVAL);
					if (null != s) {
						this.settingMap.put(SPEED_TEST_SUCCESS_INTERVAL, Long.parseLong(s) * 1000L);
					}	
					s = (String)c.get(SPEED_TEST_FAIL_INTERVAL);
					if (null != s) {
						this.settingMap.put(SPEED_TEST_FAIL_INTERVAL, Long.parseLong(s) * 1000L);
					}
				}
			}
			
			// This is the last section, so returning early on an empty map skips nothing else.
			mainKey = LOGIN_STATE;
			if (config != null && config.containsKey(mainKey)) {
				Map<String, Object> c = config.get(mainKey);
				if (null == c || c.isEmpty()) {
					return;
				}	
				
				String s = (String)c.get(STATE_EXPIRE_TIME_QQ);
				if (null != s) {
					// Expire times arrive in seconds and are stored in ms. They have no defaults,
					// so readers get their fallback until this section is received.
					this.settingMap.put(STATE_EXPIRE_TIME_QQ, Long.parseLong(s) * 1000L);
				}	
				s = (String)c.get(STATE_EXPIRE_TIME_WECHAT);
				if (null != s) {
					this.settingMap.put(STATE_EXPIRE_TIME_WECHAT, Long.parseLong(s) * 1000L);
				}	
				
				// Both message texts replace the constructor's default strings verbatim.
				s = (String)c.get(EXPIRE_TIME_MSG); 
                if (null != s) {
                	this.settingObjMap.put(EXPIRE_TIME_MSG, s);
                }
                s = (String)c.get(RELOGIN_MSG); 
                if (null != s) {
                	this.settingObjMap.put(RELOGIN_MSG, s);
                }
			}
		} catch (NumberFormatException e) {
			WnsLog.e(TAG, "NumberFormatException fail!");
			return;
		} catch (Exception e) {
			WnsLog.e(TAG, "Exception fail!");
			return;
		}		
	}	
	
	/**
	 * Returns defaultLong when the key is null or empty, unknown, or maps to nothing. The early
	 * key check matters because ConcurrentHashMap.containsKey throws NullPointerException on a
	 * null key. The null test on re also covers an entry that vanishes between containsKey and
	 * get.
	 */
	public long getLong(String mainKey, long defaultLong) {
		if (null == mainKey || 0 == mainKey.length()) {
			return defaultLong;
		}
		
		Long re = null;
		if (null != settingMap && settingMap.containsKey(mainKey)) {
			re = settingMap.get(mainKey);
		}
		return (null == re) ? defaultLong : re;
	}
	
	/**
	 * Passes 0 as the fallback, so a missing key cannot be told apart from a stored 0.
	 */
	@Deprecated
	public long getLong(String mainKey) {
		return getLong(mainKey, 0);
	}
	
	/**
	 * Follows the same fallback rules as getLong. Values written by onConfigUpdate are Strings, so
	 * callers usually cast the result to String.
	 */
	public Object getObject(String mainKey, Object defaultObj) {
		if (null == mainKey || 0 == mainKey.length()) {
			return defaultObj;
		}
		
		if (null != settingObjMap && settingObjMap.containsKey(mainKey)) {
			return settingObjMap.get(mainKey);
		}
		return defaultObj;
	}
	
	/**
	 * ConcurrentHashMap lets updates and reads run on different threads. Each put is atomic, but
	 * onConfigUpdate as a whole is not, so a reader may see a mix of old and new values.
	 */
	ConcurrentHashMap<String, Long> settingMap = new ConcurrentHashMap<String, Long>();
	ConcurrentHashMap<String, Object> settingObjMap = new ConcurrentHashMap<String, Object>();
    
	// for c2s heartbeat, unit for this value is ms
	public static final String HEARTBEAT_INTERVAL = "HeartbeatInterval";
	
	// Ping interval
	public static final String PING_INTERVAL = "PingInterval";
	
	// connection count
	public static final String CONNECTION_COUNT = "ConnectionCount";
	
	// for recv timeout, unit for this value is ms
	public static final String RECV_TIMEOUT = "RecvTimeout";
	
	// for send timeout, unit for this value is ms

	public static final String SEND_TIMEOUT = "SendTimeout";
	
	// for request timeout, unit for this value is ms
	public static final String REQUEST_TIMEOUT = "RequestTimeout";
	
	// For send packet
	public static final String MAX_PACKET_SIZE = "MaxPacketSize";
	
	// For connect timeout, unit for this value is ms
	public static final String CONNECT_TIMEOUT = "ConnectTimeout";

	// For Log cache time, unit for this value is day
	public static final String LOG_CACHE_TIME = "LogCacheTime";

	/**
	 * Megabytes, converted to bytes only for WnsTracer.
	 */
	public static final String MAX_LOG_FILE_SIZE = "MaxLogFileSize";
	
	// For acc report
	public static final String ACC_REPORT_INTERVAL = "AccReportInterval";
	
	/**
	 * Forwarded to AccessCollector.setSampleRate on update.
	 */
	public static final String ACC_REPORT_SAMPLES = "AccReportSamples";
	
	public static final String ACC_REPORT_COUNT = "AccReportCount";
	
	public static final String HANDSHAKE_TIMEOUT = "HandshakeTimeout";
	
	public static final String HEARTBEAT_TIMEOUT = "HeartbeatTimeout";
	
	public static final String DNS_TIMEOUT = "DNSTimeout";
	
	public static final String ACC_PORT = "accPort";

	public static final String WNS_DIAGNOSIS_SAMPLES = "WnsDiagnosisSamples";
	
	public static final String UPLOADER_DIAGNOSIS_SAMPLES = "UploaderDiagnosisSamples";
	
	public static final String CDN_PORT = "CdnPort";
	
	public static final String TIMEOUT_RETRY_THRESHOLD = "TimeoutRetryThreshold";

	public static final String TCP_PARALLEL_CONN_COUNT = "TcpParallelConnCount";
		
	public static final String HTTP_PARALLEL_CONN_COUNT = "HttpParallelConnCount";

	/**
	 * EnableLog is 1 for on and any other value for off. LogLevel is read only when logging is on
	 * and maps to a file trace mask.
	 */
	public static final String ENABLE_LOG = "EnableLog";
	public static final String LOG_LEVEL = "LogLevel";
	
	/**
	 * The constant names differ from the key strings; lookups use the strings, which arrive under
	 * the ReportSetting section.
	 */
	public static final String SPEED_TEST_SUCCESS_INTERVAL = "TraceSucReportInterval";
	public static final String SPEED_TEST_FAIL_INTERVAL = "TraceFailReportInterval";
	
	public static final String SPEED_TEST_REQUEST_TIMEOUT = "TestSpeedReqTimeOut";
	public static final String SPEED_TEST_CONNECT_TIMEOUT = "TestSpeedConnTime";
	
	public static final String UPDATE_OPTIMUM_IP_INTERVAL = "UpdateOptimumIpInterval";	

	public static final String NO_TCP_RETRY_INTERVAL = "NoneTcpRetryInterval";

	public static final String ENABLE_SESSION_ID = "EnableSessionId";

	/**
	 * Lookups are exact, so this lowercase spelling must match the incoming key as written.
	 */
	public static final String IP_NO_PMTU_DISC = "ip_no_pmtu_disc";

	public static final String CLEAR_EXPIRE_OPERATOR = "ClearExpireOperator";

	public static final String SOCKET_MAX_SEG = "SocketMaxSeg";
	
	public static final String ACC_ERROR_REPORT_SAMPLES = "AccErrorReportSamples";

	public static final String ENABLE_WAKELOCK_DELAY = "EnableWakeLockDelay";	

	public static final String REPORT_LOG_SERVER = "ReportLogServer";
	
	public static final String IP_SCORE_ENABLE = "IPScoreEnable";

	public static final String REQUEST_NUMBER_THRESHOLD = "IPScoreRequstNumberThreshold";
	
	public static final String UNQUALIFIED_REQUEST_RATIO = "IPScoreUnqualifiedRequestRatio";
	
	public static final String ECHO_REQUEST_SIZE = "IPScoreEchoRequestSize";	
	
	public static final String PING_REQUEST_INTERVAL = "PingRequestInterval";

	public static final String PING_REQUEST_TIMEOUT = "PingRequestTimeout";

	public static final String STATE_EXPIRE_TIME_QQ = "StateExpireTimeQQ";
	
	public static final String STATE_EXPIRE_TIME_WECHAT = "StateExpireTimeWechat";
	
	public static final String BIND_WAIT_TIME_MIN = "BindWaitTimeMin";
	public static final String BIND_WAIT_TIME_MAX = "BindWaitTimeMax";
	
	public static final String TEST_MODE_REQ_INTERVAL = "TestModeReqInterval";
	
	public static final String OVERLOAD_INTERVAL = "OverLoadInterval";
	
	public static final String MAX_BACKGROUND_OPENSESSION_FAIL = "MaxBackgroundOpenFail";
	
	public static final String MAX_BACKGROUND_OPENSSION_FAIL_INTERVAL = "MaxBackgroundOpenFailInterval";

	/**
	 * Default texts for the two messages are seeded in the constructor and replaced by LoginState
	 * updates.
	 */
	public static final String EXPIRE_TIME_MSG = "ExpireTimeMsg";
	public static final String EXPIRE_TIME_MSG_DEFAULT = "由于您长时间未登录，为保护账号安全请重新登录";
	
	public static final String RELOGIN_MSG = "ReLoginMsg";
	public static final String RELOGIN_MSG_DEFAULT = "由于您密码已修改或存在盗号风险，为保护账号安全请重新登录";
	
	/**
	 * Read from a system property per Settings instance, falling back to a comma-separated port
	 * list.
	 */
	private String accPort = System.getProperty(IpInfoManager.PORT_PROPERTY, "80,443,8080,14000");

	/**
	 * Three segment values separated by '|', stored and served as a single String.
	 */
	private String socketMaxSeg = "1440|1200|700";
	public static final String WIFI_AUTH_DETECT_SWITCH = "WifiAuthDetectSwitch";	
	public static final String WAKE_LOCK_LIFE_ORECV = "WakeLockOnRecvLife";
	public static final String WAKE_LOCK_LIFE_HANDLE_PUSH = "WakeLockHandlePushLife";

	// The log server is the access server's host (the setting IpInfoManager.SERVER_PROPERTY).
	private static final String DEFAULT_REPORT_LOG_SERVER = System.getProperty(IpInfoManager.SERVER_PROPERTY, "203.0.113.10");
	/**
	 * Section names for the outer config map; each must match the incoming key exactly, including
	 * this spelling.
	 */
	public static final String WNS_SETTINGS = "WNSSettting";
	
	public static final String TRACE_LOG = "TraceLog";
	
	public static final String REPORT_SETTING = "ReportSetting";
	
	public static final String LOGIN_STATE = "LoginState";
}
