package com.tencent.voice.deviceconnector;

/**
 * A lazily created single instance: create() runs once, on the first get().
 */
public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        T re = instance;
        if (re == null) {
            synchronized (this) {
                re = instance;
                if (re == null) {
                    re = create();
                    instance = re;
                }
            }
        }
        return re;
    }
}
