/*
 * Keeps a registry of wide-area pipes keyed by tag, shared through Singleton.get.
 * registerWanByteService builds one WanPipe for each new tag, and the first pipe registered
 * becomes the default. setTimeout tunes one registered pipe, and getPipe falls back to the default
 * when the tag is null or unknown.
 */
package com.tencent.voice.deviceconnector.pipes.wan;

import android.text.TextUtils;

import com.tencent.voice.deviceconnector.Singleton;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyConverterFactory;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyPipeAdaptor;

import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("ALL")
public class WanPipeClient {
    private static final Singleton<WanPipeClient> singleton = new Singleton<WanPipeClient>() {
        @Override
        protected WanPipeClient create() {
            return new WanPipeClient();
        }
    };

    private ConcurrentHashMap<String, WanPipe> wanPipeConcurrentHashMap = new ConcurrentHashMap<>();
    private WanPipe defaultPipe;

    public static WanPipeClient getInstance() {
        return singleton.get();
    }

    /**
     * The checks run in order: a null factory is rejected first, then a null or empty tag, each
     * with IllegalArgumentException.
     */
    public WanPipeClient registerWanByteService(String tag, WanByteServiceInterface byteClientInterface, BaseRedundancyConverterFactory converterFactory) {
        if (converterFactory == null) {
            throw new IllegalArgumentException("should setupWanProtocol");
        }
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag should not be empty");
        }

        // A tag that is already registered keeps its first pipe; the new service and factory are
        // ignored, and the call returns normally.
        if (wanPipeConcurrentHashMap.containsKey(tag)) {
            return this;
        }
        WanPipe wanPipe = new WanPipe(byteClientInterface, converterFactory);
        // The default is set only while the map is still empty, so later registrations never
        // replace it.
        if (wanPipeConcurrentHashMap.isEmpty()) {
            defaultPipe = wanPipe;
        }
        wanPipeConcurrentHashMap.put(tag, wanPipe);
        return this;
    }

    /**
     * 用于单独设置某一个访问通道的超时
     */
    public WanPipeClient setTimeout(String tag, long timeout) {
        // A zero or negative timeout is rejected before the tag is looked up; an unregistered tag
        // then throws.
        if (timeout <= 0) {
            throw new IllegalArgumentException("Timeout must bigger than 0");
        }
        WanPipe wanPipe = wanPipeConcurrentHashMap.get(tag);
        if (wanPipe == null) {
            throw new RuntimeException("Must call setTimeout() after registerWanByteService()");
        }
        wanPipe.setTimeout(timeout);
        return this;
    }

    public BaseRedundancyPipeAdaptor getPipe(String tag) {
        WanPipe wanPipe;
        // For example, getPipe(null) or getPipe with an unregistered tag returns the first
        // registered pipe; if nothing is registered, it throws.
        if (tag == null || !wanPipeConcurrentHashMap.containsKey(tag)) {
            wanPipe = defaultPipe;
        } else {
            wanPipe = wanPipeConcurrentHashMap.get(tag);
        }
        if (wanPipe != null) {
            return wanPipe;
        }
        throw new RuntimeException("pipe is null");
    }
}
