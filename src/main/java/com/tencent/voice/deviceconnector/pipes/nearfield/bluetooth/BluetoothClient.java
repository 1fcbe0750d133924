/*
 * Holds one Bluetooth near-field pipe, shared through Singleton.get. Callers first store a
 * converter factory with setupBlueProtocol and then call setNfcByteService, which wraps the byte
 * service in a new NfcPipe; getPipe returns that pipe.
 */
package com.tencent.voice.deviceconnector.pipes.nearfield.bluetooth;

import com.tencent.voice.deviceconnector.Singleton;
import com.tencent.voice.deviceconnector.pipe.adaptor.AbstractPipeAdaptor;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcByteServiceInterface;
import com.tencent.voice.deviceconnector.pipes.nearfield.NfcPipe;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyConverterFactory;

@SuppressWarnings("ALL")
public class BluetoothClient {
    private static final Singleton<BluetoothClient> singleton = new Singleton<BluetoothClient>() {
        @Override
        protected BluetoothClient create() {
            return new BluetoothClient();
        }
    };
    private static final String TAG = BluetoothClient.class.getSimpleName();

    private NfcPipe pipe;
    private BaseRedundancyConverterFactory baseConverterFactory;

    public static BluetoothClient getInstance() {
        return singleton.get();
    }

    /**
     * 设定默认的Blue协议转换器。
     * 对一个client来说，只能使用一个。必须在调用 setNfcByteService 前调用
     */
    public BluetoothClient setupBlueProtocol(BaseRedundancyConverterFactory converterFactory) {
        this.baseConverterFactory = converterFactory;
        return this;
    }

    /**
     * 直接使用字节数组为数据传输单元的的管道
     * 必须在调用 setupBlueProtocol 后调用
     */
    public BluetoothClient setNfcByteService(NfcByteServiceInterface byteClientInterface) {
        // The NfcPipe cannot be built without a factory, so the call order is enforced here;
        // calling this again replaces the stored pipe with a new one.
        if (baseConverterFactory == null) {
            throw new IllegalArgumentException("should setupBlueProtocol");
        }
        pipe = new NfcPipe(byteClientInterface, baseConverterFactory);
        return this;
    }

    public AbstractPipeAdaptor getPipe() {
        if (pipe == null) {
            // Tells the two missing steps apart: no factory means setupBlueProtocol was never
            // called, while a factory without a pipe means setNfcByteService was not called.
            if (baseConverterFactory == null) {
                throw new RuntimeException("BlueConverterFactory is null");
            }
            throw new RuntimeException("Blue pipe is null");
        }
        return pipe;
    }

}
