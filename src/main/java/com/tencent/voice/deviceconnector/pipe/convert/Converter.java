package com.tencent.voice.deviceconnector.pipe.convert;

/**
 * 协议的转换器，开发者需提供协议对象到字节数组的相互转换
 * @param <L> 实际的对象的类型
 * @param <R> 转换后的对象类型
 */
public interface Converter<L, R> {

    /**
     * 将本地对象转换到远程对象（字节数组）
     * @param localObj 对象
     * @return R
     * @throws Exception 异常
     */
    R getRemoteStruct(L localObj) throws Exception;

    /**
     * 将远程对象解析成本地对象
     * @param remoteSrtuct R
     * @return L
     * @throws Exception 异常
     */
    L getLocalObject(R remoteSrtuct) throws Exception;

}
