/*
 * Runtime-visible method annotation describing a remote call: its routing mode, the pipeTag
 * commands it maps to, retries, timeout, optional caching with an expiry, and a fallback interface
 * class.
 */
package com.tencent.voice.deviceconnector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnRemote {

    int INTERNET = 0;        // 只走网络
    int LOCAL = 1;            // 只走本地
    int REDUNDANCY = 2;        // 先本地再走网络
    int mode() default INTERNET;

    // 对应用层定义的远程接口的命令
    String[] pipeTag();

    int retryTimes() default 0;    // 重试次数

    int requestTimeout() default 0;   // 超时时间 单位：ms

    boolean cache() default false;        // 是否开启缓存,默认关闭

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int before widening to long.
     */
    long cacheExpires() default 24 * 60 * 60 * 1000;     // 缓存过期时间 单位：ms；默认是 1 天

    Class redundancyClass() default Object.class;       // 灾备接口
}
