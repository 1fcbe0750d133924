/*
 * Holds one LAN pipe, reached only through getInstance because the constructor is private.
 * setupNfcProtocol stores a converter factory, setNfcByteService then builds an NfcPipe over the
 * given byte service with that factory, and getPipe returns the pipe as a
 * BaseRedundancyPipeAdaptor.
 */
package com.tencent.voice.deviceconnector.pipes.nearfield.lan;

import com.tencent.voice.deviceconnector.Singleton;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcPipe;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyConverterFactory;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyPipeAdaptor;

public class LanPipeClient {
    private static final Singleton<LanPipeClient> singleton = new Singleton<LanPipeClient>() {
        @Override
        protected LanPipeClient create() {
            return new LanPipeClient();
        }
    };
    private static final String TAG = LanPipeClient.class.getSimpleName();

    private NfcPipe pipe;
    private BaseRedundancyConverterFactory baseConverterFactory;

    private LanPipeClient() {

    }

    public static LanPipeClient getInstance() {
        return singleton.get();
    }

    /**
     * 设定默认的lan协议转换器。
     * 对一个client来说，只能使用一个。必须在调用 setNfcByteService 前调用
     */
    public LanPipeClient setupNfcProtocol(BaseRedundancyConverterFactory converterFactory) {
        this.baseConverterFactory = converterFactory;
        return this;
    }

    /**
     * 直接使用字节数组为数据传输单元的的管道
     * 必须在调用 setupNfcProtocol 后调用
     */
    public LanPipeClient setNfcByteService(NfcByteServiceInterface byteClientInterface) {
        // Enforces the setup order; a later call builds a fresh NfcPipe that replaces the stored
        // one.
        if (baseConverterFactory == null) {
            throw new IllegalArgumentException("should setupNfcProtocol");
        }
        pipe = new NfcPipe(byteClientInterface, baseConverterFactory);
        return this;
    }

    public BaseRedundancyPipeAdaptor getPipe() {
        if (pipe == null) {
            // The first message means setupNfcProtocol was never called; the second means the
            // factory is set but setNfcByteService was not called.
            if (baseConverterFactory == null) {
                throw new RuntimeException("BlueConverterFactory is null");
            }
            throw new RuntimeException("Nfc pipe is null");
        }
        return pipe;
    }

}
