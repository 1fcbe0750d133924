/*
 * Runtime-visible marker annotation for types, with no members, so its presence alone carries
 * meaning.
 */
package com.tencent.voice.deviceconnector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalService {
}
