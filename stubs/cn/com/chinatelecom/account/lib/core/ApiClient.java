/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the request strings of the account service: the business fields joined
 * (key=value&..., keys sorted, values URL-encoded) with the api id, app id, format and version, and
 * an HMAC-SHA256 signature keyed with the app secret.
 */
package cn.com.chinatelecom.account.lib.core;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiClient {

    public static String joinParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = e.getValue() == null ? "" : e.getValue();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception ignored) {
                // UTF-8 is always there
            }
            sb.append(e.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    /** The business fields in plain form, signed. */
    public static HashMap<String, String> buildRequestMap(String apiId, String format, String version,
                                                          String appId, String appSecret, Map<String, String> params) {
        return envelope(apiId, format, version, appId, appSecret, "params", joinParams(params));
    }

    public static String buildRequest(String apiId, String format, String version,
                                      String appId, String appSecret, Map<String, String> params) {
        return joinParams(buildRequestMap(apiId, format, version, appId, appSecret, params));
    }

    /** The business fields sealed with the app secret, signed. */
    public static String buildSignedRequest(String apiId, String format, String version,
                                            String appId, String appSecret, Map<String, String> params) {
        return joinParams(envelope(apiId, format, version, appId, appSecret, "paramStr",
                encodeValue(joinParams(params), appSecret)));
    }

    public static String encodeParams(String json, String key) {
        return encodeValue(json, key);
    }

    public static String encodeValue(String value, String key) {
        try {
            return CryptoUtil.encrypt(value, key);
        } catch (Exception e) {
            return "";
        }
    }

    private static HashMap<String, String> envelope(String apiId, String format, String version, String appId,
                                                    String appSecret, String paramsKey, String paramsValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put("apiId", apiId);
        map.put("appId", appId == null ? "" : appId);
        map.put("format", format);
        map.put("version", version);
        map.put(paramsKey, paramsValue);
        map.put("sign", sign(appSecret, apiId + map.get("appId") + format + version + paramsValue));
        return map;
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
