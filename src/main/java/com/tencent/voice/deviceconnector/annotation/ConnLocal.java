/*
 * Runtime-visible method annotation whose threadMode selects IO (0) or MAIN (1) as the pool for
 * request callbacks, defaulting to IO.
 */
package com.tencent.voice.deviceconnector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnLocal {
    int IO = 0;            // IO 线程池
    int MAIN = 1;        // 主线程池

    int threadMode() default IO;            // 请求回调在哪个线程池
}
