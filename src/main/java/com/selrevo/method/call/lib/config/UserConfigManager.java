/*
 * Keeps two public, mutable tables that map a string key to a three-item list of owner class, name
 * and descriptor. One table is for replacing method calls and the other for field accesses. Both
 * put methods overwrite any entry already stored under the same key.
 */
package com.selrevo.method.call.lib.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserConfigManager {

    /**
     * 方法调用替换表：key -> [替换类, 替换方法名, 替换方法描述]
     */
    public static Map<String, List<String>> replaceMethodInvokeMap = new HashMap<>();

    /**
     * 字段访问替换表：key -> [替换类, 替换名, 替换描述]
     */
    public static Map<String, List<String>> replaceFieldInvokeMap = new HashMap<>();

    public static void putItemToReplaceMethodInvokeMap(String key, String replaceClassOwner, String replaceMethodName,
                                                       String replaceMethodDesc) {
        // Arrays.asList gives a fixed-size list, so adding or removing items later throws
        // UnsupportedOperationException.
        replaceMethodInvokeMap.put(key,
                Arrays.asList(replaceClassOwner, replaceMethodName, replaceMethodDesc));
    }

    public static void putItemToReplaceFieldInvokeMap(String key, String replaceClassOwner, String replaceMethodName,
                                                      String replaceMethodDesc) {
        replaceFieldInvokeMap.put(key,
                Arrays.asList(replaceClassOwner, replaceMethodName, replaceMethodDesc));
    }

    public static void initUserConfig() {
    }
}
