/*
 * Assembles the parameter strings the account SDK sends to its server. Each public static method
 * gathers request fields into a map or JSON object, filling device, network, app and time values
 * from helper classes, then hands them to ApiClient, which wraps them with the app ID, secret and
 * three fixed protocol constants. Field-list methods split a pipe-separated list of names and ask
 * resolveParamValue for each one, so a single value source serves several alias keys.
 * requestWithFields additionally encrypts token0 with KeyProvider's public key through RsaUtil,
 * and encrypts the joined fields with token0 before wrapping. The class holds no fields, and
 * timestamps come from TimeManager except inside the reportItems item object.
 */
package cn.com.chinatelecom.account.lib.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.core.ApiClient;
import cn.com.chinatelecom.account.lib.core.CryptoUtil;
import cn.com.chinatelecom.account.lib.core.RsaUtil;
import cn.com.chinatelecom.account.lib.manage.TimeManager;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;
import cn.com.chinatelecom.account.lib.utils.KeyProvider;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;
import cn.com.chinatelecom.account.lib.utils.SignatureUtil;

import com.selrevo.method.call.lib.ReportManager;
import com.selrevo.method.call.lib.SensitiveInfoHookUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static-only helper; every method passes the same leading constants "30020", "json" and "v1.46"
 * to ApiClient, so changing any of them means editing each call site separately.
 */
public class RequestBuilder {

    /**
     * 获取基本信息
     */
    public static String requestWithBaseInfo(String appId, String appSecurt) {
        // Only two fixed fields, sdkVersion and os, go into the map; no Context or device data is
        // read, and sdkVersion here is the bare version without the "SDK-" prefix used elsewhere.
        Map<String, String> map = new HashMap<>();
        String params = null;
        try {
            map.put("sdkVersion", "v3.2.2");
            map.put("os", "android");
            // Any exception from ApiClient.buildRequest is printed and turned into an empty
            // string, so callers must treat "" as failure rather than expecting null.
            params = ApiClient.buildRequest("30020", "json", "v1.46", appId,
                    appSecurt, map);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return params;
    }

    /**
     * 按字段列表组装参数，加密后生成请求
     */
    public static String requestWithFields(Context context, String appId, String appSecurt,
                                           String fields, String bussinessType, String token0) {

        // paramStr starts empty and stays empty if encryption throws below, in which case the
        // request is still built but carries empty paramKey and paramStr values.
        String paramStr = "";
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(fields)) {
            // split drops trailing empty pieces, and the isEmpty check below skips leading or
            // doubled separators; for example "|model||bussinessType|" gives ["", "model", "",
            // "bussinessType"], and only model and bussinessType become keys.
            String array[] = fields.split("\\|");
            for (int i = 0; i < array.length; i++) {
                if (!TextUtils.isEmpty(array[i])) {
                    // Names that resolveParamValue does not recognise resolve to "", so an unknown
                    // field is still sent, just with an empty value.
                    map.put(array[i], resolveParamValue(context, array[i]));
                }
                // Runs after the generic put, so for bussinessType the caller's value replaces the
                // empty string that resolveParamValue returns for that unrecognised name.
                switch (array[i]) {
                    case "bussinessType":
                        map.put("bussinessType", bussinessType);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // With no field list, a fixed set of seven fields is sent. Every device-model read in
            // this class goes through SensitiveInfoHookUtils and is preceded by a
            // reportFieldAccess call naming Build.MODEL, so keep each pair together when adding or
            // moving one.
            ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
            map.put("model", SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
            map.put("system", "A:" + Build.VERSION.RELEASE);
            map.put("version", "SDK-v3.2.2");
            map.put("networkType", NetworkUtil.getNetworkType(context));
            map.put("onlineType", NetworkUtil.getOnlineType(context));
            map.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
            map.put("bussinessType", bussinessType);
        }

        String paramKey = "";
        try {
            // token0 is both sent, encrypted with the public key as paramKey, and used as the key
            // that encrypts the joined map into paramStr, so the two values only make sense
            // together.
            paramKey = RsaUtil.encrypt(token0, KeyProvider.getPublicKey());
            paramStr = CryptoUtil.encrypt(ApiClient.joinParams(map), token0);

        } catch (Exception e) {
            e.printStackTrace();
        }



        // Only the two encrypted values are wrapped; none of the plain fields reach
        // ApiClient.buildRequest directly.
        Map<String, String> params = new HashMap<>();
        params.put("paramKey", paramKey);
        params.put("paramStr", paramStr);
        return ApiClient.buildRequest("30020", "json", "v1.46",
                appId, appSecurt, params);
    }


    private static String resolveParamValue(Context context, String key) {
        // Maps a field name to its current value, with several aliases sharing one source; for
        // example model, devicemodel, mobileModel and terminalInfo all return the device model.
        // Unknown names fall through the switch and return "".
        String value = "";
        // A null Context short-circuits every key to "", even keys such as system or brand that
        // never use the context.
        if (context == null) return "";
        switch (key) {
            case "model":
            case "devicemodel":
            case "mobileModel":
            case "terminalInfo":
                ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
                value = SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.b");
                break;
            case "system":
                // system uses the prefix "A:" while os and osInfo below use "Android:"; with
                // release "13" these give "A:13" and "Android:13".
                value = "A:" + Build.VERSION.RELEASE;
                break;
            case "version":
            case "versionSdk":
            case "sdkVersion":
                // All three version aliases yield the prefixed "SDK-v3.2.2", which differs from
                // the bare "v3.2.2" sent by requestWithBaseInfo and requestWithFunctionVersion.
                value = "SDK-v3.2.2";
                break;
            case "networkType":
                value = NetworkUtil.getNetworkType(context);
                break;
            case "onlineType":
                value = NetworkUtil.getOnlineType(context);
                break;
            case "timeStamp":
                value = Long.toString(TimeManager.getTimeStamp(context));
                break;
            case "imsi":
                value = DeviceInfoUtil.getIMSI(context);
                break;
            case "imei":
                value = DeviceInfoUtil.getIMEI(context);
                break;
            case "macAddress":
                value = DeviceInfoUtil.getMac();
                break;
            case "sysVersion":
            case "deviceSystemType":
                value = DeviceInfoUtil.getSysVersion();
                break;
            case "brand":
            case "mobileBrand":
            case "deviceBrand":
                value = Build.BRAND;
                break;
            case "deviceId":
                value = DeviceInfoUtil.getDeviceId(context);
                break;
            case "appSign":
                // appSign and appName both read the package name from context; appName here is the
                // raw package name, whereas the report methods below fill appName from
                // DeviceInfoUtil.getAppName.
                value = SignatureUtil.getAppSign(context, context.getPackageName());
                break;
            case "appName":
                value = context.getPackageName() + "";
                break;
            case "appVersion":
                value = DeviceInfoUtil.getAppSelfVersion(context);
                break;
            case "operatorType":
            case "operator":
                value = DeviceInfoUtil.getOperatorType(context);
                break;
            case "deviceType":
            case "phoneModels":
                // deviceType and phoneModels are constants rather than device reads, so
                // phoneModels gives "mobile" here, while reportItems fills its own phoneModels
                // item field with the device model.
                value = "mobile";
                break;
            case "os":
            case "osInfo":
                value = "Android:" + Build.VERSION.RELEASE;
                break;
            case "guid":
                value = DeviceInfoUtil.getUserGUID(context);
                break;
        }

        return value;
    }


    /**
     * 获取基本信息的请求参数
     */
    public static String requestSignedDeviceInfo(Context context) {

        JSONObject jos = new JSONObject();

        // A failing JSON put is swallowed silently; the returned object holds whatever keys were
        // added before the failure, possibly none, giving "{}".
        try {
            // Eighteen fixed names, each resolved through resolveParamValue; sdkVersion therefore
            // resolves to "SDK-v3.2.2" and phoneModels to "mobile", not to the device model.
            String DeviceInfoParams = "imsi|imei|macAddress|deviceType|phoneModels|sysVersion|networkType|mobileModel|timeStamp|system|sdkVersion|onlineType|mobileBrand|deviceId|operatorType|appSign|appName|appVersion";
            if (!TextUtils.isEmpty(DeviceInfoParams)) {
                String array[] = DeviceInfoParams.split("\\|");
                for (int i = 0; i < array.length; i++) {
                    if (!TextUtils.isEmpty(array[i])) {
                        jos.put(array[i], resolveParamValue(context, array[i]));

                    }
                }
            }
        } catch (Exception e) {

        }

        return jos.toString();
    }

    /**
     * 按字段列表组装参数，以 JSON 形式返回请求参数
     */
    public static String requestWithOptions(Context context, String appAccessCode, String auth, String deviceInfo, boolean sign, String sign_time, String operationParams) {
        // Parses the list the same way as requestWithFields, but returns the wrapped parameters as
        // a JSON object instead of a request string, and does no encryption.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(operationParams)) {
            String array[] = operationParams.split("\\|");
            for (int i = 0; i < array.length; i++) {
                if (!TextUtils.isEmpty(array[i])) {
                    map.put(array[i], resolveParamValue(context, array[i]));
                }
                // needConfirmCode becomes the boolean sign rendered as "true" or "false", and
                // encryptKey becomes sign_time; both overwrite the "" that resolveParamValue
                // returns for these names.
                switch (array[i]) {
                    case "needConfirmCode":
                        map.put("needConfirmCode", "" + sign);
                        break;
                    case "encryptKey":
                        map.put("encryptKey", sign_time);
                        break;
                    default:
                        break;
                }
            }
            // accessCode carries the deviceInfo argument and is added only when operationParams is
            // non-empty; with an empty list the map stays empty and ApiClient receives no business
            // fields.
            map.put("accessCode", deviceInfo);
        }
        // buildRequestMap returns the wrapped fields as a map; if it returns null the copy loop is
        // skipped and "{}" is returned.
        HashMap<String, String> params = ApiClient.buildRequestMap("30020", "json",
                "v1.46", appAccessCode, auth, map);
        JSONObject jos = new JSONObject();

        if (params != null) {
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                // Each wrapped entry is copied on its own, so a failing put is printed and the
                // remaining entries are still copied.
                try {
                    jos.put(key, val);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return jos.toString();
    }

    /**
     * 获取请求参数
     */
    public static String requestDeviceBindInfo(Context context, String appId,
                                               String appSecurt, String confirmCode) {
        // Sends a fixed set of device fields; the caller chooses only confirmCode and appId, which
        // is sent both as thirdAppId and in the wrapper's app ID position.
        Map<String, String> map = new HashMap<>();
        map.put("confirmCode", confirmCode);
        map.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        map.put("userAgent", DeviceInfoUtil
                .getUserAgentInstance(context));
        map.put("deviceType", "mobile"); // 用户登录的设备类型 默认传mobile
        // deviceSrc is the constant 4 written as text, the same value requestWithFunctionVersion
        // puts literally as "4".
        map.put("deviceSrc", Integer.toString(4));
        map.put("thirdAppId", appId);
        map.put("imei", DeviceInfoUtil.getIMEI(context));
        map.put("imsi", DeviceInfoUtil.getIMSI(context));
        ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
        map.put("terminalInfo", SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
        map.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        map.put("osInfo", "Android:" + Build.VERSION.RELEASE);
        map.put("mobileBrand", Build.BRAND);
        ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
        // terminalInfo and mobileModel both hold the device model, each read separately with its
        // own reportFieldAccess call.
        map.put("mobileModel", SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));

        // Uses buildSignedRequest rather than buildRequest, and nothing in this method is caught,
        // so an exception from any helper above propagates to the caller.
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map);

        return params;
    }

    /**
     * 获取设备信息的请求参数
     */
    public static String requestEncodedDeviceInfo(Context context, String key) {
        // Seven device fields go into JSON, and the whole JSON text is then encoded with the
        // caller's key by ApiClient.encodeParams.
        JSONObject jos = new JSONObject();
        // If a put fails partway, the exception is printed and the partial object is still encoded
        // and returned.
        try {
            jos.put("imei", DeviceInfoUtil.getIMEI(context));
            jos.put("imsi", DeviceInfoUtil.getIMSI(context));
            jos.put("deviceId", DeviceInfoUtil.getDeviceId(context));
            ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
            jos.put("terminalInfo",
                    SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
            jos.put("osInfo", "Android:" + Build.VERSION.RELEASE);
            jos.put("mobileBrand", Build.BRAND);
            ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
            jos.put("mobileModel",
                    SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApiClient.encodeParams(jos.toString(), key);
    }

    /**
     * 获取版本信息的请求参数，functionVersionCode 为空时默认 "2"
     */
    public static String requestWithFunctionVersion(Context context,
                                                    String accessCode, String Authorization, String versionCode,
                                                    String sdkVersionCode) {
        Map<String, String> map = new HashMap<>();
        // versionCode is the caller's value, while the sdkVersionCode field is always the SDK
        // constant; the sdkVersionCode argument feeds functionVersionCode instead.
        map.put("versionCode", versionCode);
        map.put("sdkVersionCode", "v3.2.2");
        // An empty or null argument falls back to "2", so passing "" sends functionVersionCode=2
        // while passing "3" sends 3.
        if (TextUtils.isEmpty(sdkVersionCode)) {
            sdkVersionCode = "2";
        }
        map.put("functionVersionCode", sdkVersionCode);
        map.put("clientType", "1");
        map.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        map.put("deviceSrc", "4");
        map.put("thirdAppId", accessCode);
        // locationX and locationY are always sent as empty strings, so the keys are present but
        // carry no position.
        map.put("locationX", "");
        map.put("locationY", "");
        map.put("imei", DeviceInfoUtil.getIMEI(context));
        map.put("imsi", DeviceInfoUtil.getIMSI(context));
        ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
        map.put("terminalInfo", SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
        map.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        map.put("osInfo", "Android:" + Build.VERSION.RELEASE);
        map.put("mobileBrand", Build.BRAND);
        ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
        map.put("mobileModel", SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));

        String params = ApiClient.buildRequest("30020", "json",
                "v1.46", accessCode, Authorization, map);
        return params;
    }

    /**
     * 上报认证结果的请求参数
     */
    public static String reportAuthResult(Context context, String accessCode,
                                          String Authorization, String fun, String lib2, String isAuth, String msg,
                                          String phone, String wifiSwitch, String switchTime, String ausec, String preGetMobileMsg, String lib1,
                                          String lib0, String sdk) {
        Map<String, String> map = new HashMap<>();
        // Adds macAddress, appName, appVersion and appSign only when each is non-empty; any
        // exception here is swallowed, so the fields below are still added even if app info could
        // not be read.
        try {
            String mac = DeviceInfoUtil.getMac();
            if (!TextUtils.isEmpty(mac)) {
                map.put("macAddress", mac);
            }

            String appName = DeviceInfoUtil.getAppName(context);
            String appVersion = DeviceInfoUtil
                    .getAppSelfVersion(context);
            String appSign = SignatureUtil.getAppSign(context,
                    context.getPackageName());
            if (!TextUtils.isEmpty(appName)) {
                map.put("appName", appName);

            }
            if (!TextUtils.isEmpty(appVersion)) {
                map.put("appVersion", appVersion);
            }

            if (!TextUtils.isEmpty(appSign)) {
                map.put("appSign", appSign);
            }

        } catch (Exception e) {

        }
        // From here every key is put unconditionally, including empty locationType, stationId and
        // wifiId. Parameters map to keys by meaning, not by name: lib2 becomes type, ausec
        // failMsg, lib1 preFailMsg, lib0 accessCode, and sdk bussinessType.
        map.put("fun", fun);
        map.put("locationType", "");
        map.put("stationId", "");
        map.put("wifiId", "");
        map.put("imsi", DeviceInfoUtil.getIMSI(context));
        map.put("wifiSwitch", wifiSwitch);
        map.put("switchTime", switchTime);
        map.put("type", lib2);
        map.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        map.put("networkType", NetworkUtil.getNetworkType(context));
        map.put("onlineType", NetworkUtil.getOnlineType(context));
        map.put("userAgent", DeviceInfoUtil.getUserAgentInstance(context));
        map.put("isAuthResult", isAuth);
        map.put("successMsg", msg);
        map.put("failMsg", ausec);
        map.put("mobilePhone", phone);
        map.put("operatorType", DeviceInfoUtil.getOperatorType(context));
        map.put("osInfo", "Android:" + Build.VERSION.RELEASE);
        map.put("imei", DeviceInfoUtil.getIMEI(context));
        map.put("mobileBrand", Build.BRAND);
        ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
        map.put("terminalInfo", SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
        ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
        map.put("mobileModel", SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
        map.put("preGetMobileResult", preGetMobileMsg);
        map.put("preFailMsg", lib1);
        // accessCode inside the map is lib0, which is separate from the accessCode argument that
        // buildSignedRequest receives in its app ID position.
        map.put("accessCode", lib0);
        map.put("clientType", "1");
        map.put("versionSdk", "v3.2.2");
        map.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        map.put("bussinessType", sdk);
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                accessCode, Authorization, map);
        return params;
    }

    /**
     * 上报日志项的请求参数
     */
    public static String reportItems(Context context, String accessCode,
                                     String Authorization, String optionAction,
                                     String responseCode, String responseDesc, JSONObject logs) {
        // The request carries a JSON array of log items; this method builds a single item, so on
        // success itemSize is "1".
        Map<String, String> map = new HashMap<>();
        JSONArray jos = new JSONArray();
        JSONObject jo = new JSONObject();
        try {
            // user info
            if (logs != null) {
                // userName, mobileName and emailName from logs are renamed to username,
                // bindedMobile and bindedEmail; optString turns any missing key into "".
                jo.put("userId", logs.optString("userId"));
                jo.put("username", logs.optString("userName"));
                jo.put("openId", logs.optString("openId"));
                jo.put("bindedMobile", logs.optString("mobileName"));
                jo.put("bindedEmail", logs.optString("emailName"));
            }

            // The stored key_ooid value, if present, is encoded with Authorization, while an empty
            // or absent value becomes ""; the put below replaces any openId already taken from
            // logs.
            String OOID = DefaultShared.getString(context, "key_ooid",
                    "");
            if (!TextUtils.isEmpty(OOID)) {
                OOID = ApiClient.encodeValue(OOID, Authorization);
            } else {
                OOID = "";
            }
            jo.put("openId", OOID);

            // location info
            jo.put("longitude", "");

            jo.put("latitude", "");
            jo.put("city", "");

            // suiteType is the number 2 rather than a string, so it appears unquoted in the items
            // JSON.
            jo.put("suiteType", 2);
            jo.put("imei", DeviceInfoUtil.getIMEI(context));
            jo.put("imsi", DeviceInfoUtil.getIMSI(context));
            ReportManager.reportFieldAccess("MODEL", "android/os/Build", "Ljava/lang/String;");
            jo.put("phoneModels",
                    SensitiveInfoHookUtils.invokeGetDeviceModel("cn.com.chinatelecom.account.lib.b.a.a"));
            jo.put("sysVersion", DeviceInfoUtil.getSysVersion());
            jo.put("currentVersion", "SDK_CTv3.2.2");
            jo.put("channelId", "");
            jo.put("thirdId", accessCode);
            jo.put("appName", DeviceInfoUtil.getAppName(context));
            jo.put("appVersion", DeviceInfoUtil.getAppSelfVersion(context));
            jo.put("networkType", DeviceInfoUtil.getNetworkType(context));
            jo.put("ipAddress", DeviceInfoUtil.getLocalIpAddr());
            jo.put("responseCode", responseCode);
            jo.put("responseDesc", responseDesc);
            jo.put("deviceBrand", Build.BRAND);
            jo.put("apps", "");
            // The item's own timeStamp is device-clock milliseconds, while the outer timeStamp
            // below comes from TimeManager.
            jo.put("timeStamp", System.currentTimeMillis());

            jos.put(jo);

            map.put("optionAction", optionAction);
            map.put("itemSize", Integer.toString(jos.length()));
            map.put("items", jos.toString());
            // isCompress is always "false", so items is sent as plain JSON text.
            map.put("isCompress", Boolean.toString(false));
            map.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If anything above throws, the map may lack some or all keys, yet the signed request is
        // still built from it.
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                accessCode, Authorization, map);
        return params;
    }

    /**
     * 获取请求参数
     */
    public static String requestAccessTokenInfo(Context context, String appId,
                                                String appSecurt, String accessToken) {
        // The token methods below share one shape: accessToken plus a TimeManager timestamp,
        // wrapped by buildSignedRequest, differing only in extra keys such as an always-empty
        // userIp, status, deviceId or uuid.
        Map<String, String> map1 = new HashMap<>();
        map1.put("accessToken", accessToken);
        map1.put("userIp", "");
        map1.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map1);
        return params;
    }

    /**
     * 获取请求参数
     */
    public static String requestAccessTokenStatus(Context context,
                                                  String appId, String appSecurt, String accessToken, String lib2) {
        Map<String, String> map1 = new HashMap<>();
        map1.put("accessToken", accessToken);
        // status takes the lib2 argument unchanged.
        map1.put("status", lib2);
        map1.put("userIp", "");
        map1.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map1);
        return params;
    }

    /**
     * 获取请求参数
     */
    public static String requestAccessTokenIp(Context context, String appId,
                                              String appSecurt, String accessToken) {
        // Builds the same keys as requestAccessTokenInfo and requestAccessTokenCheck, so all three
        // produce identical fields for identical arguments.
        Map<String, String> map2 = new HashMap<>();
        map2.put("accessToken", accessToken);
        map2.put("userIp", "");
        map2.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map2);
        return params;
    }

    /**
     * 获取请求参数
     */
    public static String requestAccessTokenCheck(Context context, String appId,
                                                 String appSecurt, String accessToken) {
        Map<String, String> map3 = new HashMap<>();
        map3.put("accessToken", accessToken);
        map3.put("userIp", "");
        map3.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map3);
        return params;
    }

    /**
     * 获取请求参数
     */
    public static String requestWithDeviceId(Context context, String appId,
                                             String appSecurt, String accessToken, String deviceCode) {
        Map<String, String> map4 = new HashMap<>();
        map4.put("accessToken", accessToken);
        map4.put("userIp", "");
        // deviceId comes from the caller's deviceCode, not from DeviceInfoUtil as in the other
        // methods.
        map4.put("deviceId", deviceCode);
        map4.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map4);
        return params;
    }

    /**
     * 获取请求参数
     */
    public static String requestUuidInfo(Context context, String appId,
                                         String appSecurt, String accessToken, String uuid) {
        Map<String, String> map5 = new HashMap<>();
        map5.put("uuid", uuid);
        map5.put("accessToken", accessToken);
        map5.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        // clientIp and clientAgent are sent empty, and this map has no userIp key.
        map5.put("clientIp", "");
        map5.put("clientAgent", "");
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map5);
        return params;
    }

    /**
     * 获取请求参数
     */
    public static String requestTokenOnly(Context context, String appId,
                                          String appSecurt, String accessToken) {
        // The smallest map in the class: just accessToken and the timestamp.
        Map<String, String> map6 = new HashMap<>();
        map6.put("accessToken", accessToken);
        map6.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map6);
        return params;
    }


    /**
     * 微信
     */
    public static String requestWeChatCode(Context context,
                                                  String appId, String appSecurt, String weChatCode, String weChatAppId) {
        // Third-party login requests send the external code or token, any external app and open
        // IDs, and a timestamp, all through buildSignedRequest.
        Map<String, String> map5 = new HashMap<>();
        map5.put("weChatCode", weChatCode);
        map5.put("weChatAppId", weChatAppId);
        map5.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map5);
        return params;
    }

    /**
     * 微信
     */
    public static String requestWeChatToken(Context context,
                                                   String appId, String appSecurt, String weChatToken, String weChatAppId, String weChatOpenId) {
        Map<String, String> map5 = new HashMap<>();
        map5.put("weChatToken", weChatToken);
        map5.put("weChatAppId", weChatAppId);
        map5.put("weChatOpenId", weChatOpenId);
        map5.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map5);
        return params;
    }
    /**
     * qq
     */
    public static String requestQqToken(Context context,
                                               String appId, String appSecurt, String accessToken) {
        Map<String, String> map5 = new HashMap<>();
        // qqToken takes the accessToken argument, so only the key name distinguishes this request
        // from requestWeiboToken.
        map5.put("qqToken", accessToken);
        map5.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map5);
        return params;
    }
    /**
     * weibo
     */
    public static String requestWeiboToken(Context context,
                                                  String appId, String appSecurt, String accessToken) {
        Map<String, String> map5 = new HashMap<>();
        // The key is spelled weiBoToken with a capital B, so a lookup under weiboToken would not
        // match it.
        map5.put("weiBoToken", accessToken);
        map5.put("timeStamp", Long.toString(TimeManager.getTimeStamp(context)));
        String params = ApiClient.buildSignedRequest("30020", "json", "v1.46",
                appId, appSecurt, map5);
        return params;
    }
}
