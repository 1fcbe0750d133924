/*
 * Contract for view objects that fill themselves from a transfer object of type T; implementations
 * narrow the return type and return themselves.
 */
package com.tencent.mia.homevoiceassistant.data;

public interface BaseVO<T> {
    BaseVO parseFrom(T tdo);
}
