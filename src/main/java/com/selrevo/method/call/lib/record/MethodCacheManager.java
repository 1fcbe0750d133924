package com.selrevo.method.call.lib.record;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Maps small int ids to method records, so instrumented code passes an int instead of an object.
 */
public class MethodCacheManager {

    /**
     * Concurrent map because records are created and looked up from any thread.
     */
    private static ConcurrentHashMap<Integer, MethodInfo> methodInfoCacheMap = new ConcurrentHashMap<>();

    private static AtomicInteger methodId = new AtomicInteger(0);

    /**
     * 生成 一个 MethodInfo 并且 返回一个 唯一的 key，该key 用于使用 {@link MethodCacheManager#getMethodInfoById}获取 MethodInfo
     */
    public static int generateMethodInfo() {
        // Ids lie in 0 to 1023, so at most 1024 records are held. A reused id replaces the older
        // record under it.
        int mId = generateMethodId();
        methodInfoCacheMap.put(mId, new MethodEnterInfo());
        return mId;
    }

    /**
     * 生成 一个 InvokeMethodInfo 并且返回其唯一key，该key 用于使用 {@link MethodCacheManager#getMethodInfoById}获取 InvokeMethodInfo
     */
    public static int generateInvokeMethodInfo() {
        int mId = generateMethodId();
        methodInfoCacheMap.put(mId, new InvokeMethodInfo());
        return mId;
    }

    // id 达到 1024 后从 0 重新开始循环使用
    private static int generateMethodId() {
        return methodId.getAndIncrement() & 1023;
    }

    /**
     * 方法调用时，为当前方法添加一个参数
     */
    public static void addMethodArgument(Object argument, int methodId) {
        // Unknown ids are ignored, so arguments for a replaced or never-created record are
        // dropped.
        MethodInfo methodInfo = methodInfoCacheMap.get(methodId);
        if (methodInfo == null) {
            return;
        }
        methodInfo.mArgumentList.add(argument);
    }

    /**
     * Shifts earlier arguments right, so this one prints as param 1.
     */
    public static void addMethodArgumentAtFirstPosition(Object argument, int methodId) {
        MethodInfo methodInfo = methodInfoCacheMap.get(methodId);
        if (methodInfo == null) {
            return;
        }
        methodInfo.mArgumentList.add(0, argument);
    }


    /**
     * 为当前方法添加 name desc 等信息，不记录返回值和耗时，
     * 更详细的信息请使用 {@link MethodCacheManager#addOtherMethodInfo}
     */
    public static void addOtherMethodInvokeInfo(String owner, String name, String desc,
                                                int methodId) {
        MethodInfo methodInfo = methodInfoCacheMap.get(methodId);
        if (methodInfo == null) {
            return;
        }
        methodInfo.mMethodDesc = desc;
        methodInfo.mClassName = owner;
        methodInfo.mMethodName = name;
    }

    /**
     * 为当前方法添加 name ，desc ，返回值，耗时
     *
     * @param owner      the method's owner class name.
     * @param name       the method's name.
     * @param desc       the method's descriptor.
     * @param methodId   method's key in methodInfoCacheMap.
     * @param result     method return value.
     * @param enterTime  method enter time.
     */
    public static void addOtherMethodInfo(Object result, String owner, String name, String desc, long enterTime,
                                          int methodId) {
        // Cost and result are set only for MethodEnterInfo records. enterTime must be in
        // System.currentTimeMillis units, e.g. entered at 1000 and finished at 1250 gives mCost
        // 250 ms.
        MethodInfo methodInfo = methodInfoCacheMap.get(methodId);
        if (methodInfo == null) {
            return;
        }
        if (methodInfo instanceof MethodEnterInfo) {
            MethodEnterInfo outerMethodInvokeInfo = (MethodEnterInfo) methodInfo;
            outerMethodInvokeInfo.mCost = System.currentTimeMillis() - enterTime;
            outerMethodInvokeInfo.mResult = result;
        }
        methodInfo.mMethodDesc = desc;
        methodInfo.mClassName = owner;
        methodInfo.mMethodName = name;
    }

    /**
     * 根据 key 获取 MethodInfo
     */
    public static MethodInfo getMethodInfoById(int index) {
        // Returns null for an id that has never been generated.
        return methodInfoCacheMap.get(index);
    }
}
