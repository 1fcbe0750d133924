/*
 * Runtime-visible method annotation marking a local interface method; targetTo names the side it
 * is offered to ("all", "android" or "unity"), defaulting to android.
 */
package com.tencent.voice.deviceconnector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalMethod {
    String TARGET_ALL = "all";
    String TARGET_ANDROID = "android";                        // 只提供 android 本地接口
    String TARGET_UNITY = "unity";                            // 只提供 unity 本地接口

    String targetTo() default TARGET_ANDROID;            // 目标端
}
