package com.tencent.voice.deviceconnector;

/**
 * A lazily created single instance: create() runs once, on the first get() (the same holder as
 * com.tencent.base.util.Singleton, under the name this module's callers use).
 */
public abstract class Singleton<T> extends com.tencent.base.util.Singleton<T> {
}
