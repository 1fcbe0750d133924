/*
 * Supplies the converters that move near-field packets between raw bytes and decoded JCE messages,
 * and installs two pipe interceptors that only log traffic. On receipt, the serialization
 * converter parses the translateMessage bytes into a NearFieldJceStruct envelope in
 * networkMessage. A protocol converter then looks up the body type from the envelope's cmd and
 * decodes the body into localMessage. Sending runs in reverse: a protocol converter wraps
 * localMessage in an envelope, and the serialization converter encodes it to bytes. Request
 * decoding depends on the session id from the NfcProtocolProvider passed to setProtocolConverter.
 */
package com.tencent.mia.miaconnectprotocol.near;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mia.miaconnectprotocol.JceMapUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.pipe.PipeInterceptor;
import com.tencent.voice.deviceconnector.pipe.convert.Converter;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyConverterFactory;

public class NearFieldConverterFactory extends
        BaseRedundancyConverterFactory<JceStruct,JceStruct,byte[]>{

    private final static String TAG = "NearFieldConverterFactory";

    /**
     * Request and notify packets use protocolConverter and responses use respProtocolConverter.
     * The envelope encoding is shared by both directions.
     */
    private Converter<ConnPack<JceStruct,JceStruct,byte[]>,ConnPack<JceStruct,JceStruct,byte[]>> protocolConverter;
    private Converter<ConnPack<JceStruct,JceStruct,byte[]>,ConnPack<JceStruct,JceStruct,byte[]>> respProtocolConverter;
    private Converter<ConnPack<JceStruct,JceStruct,byte[]>,ConnPack<JceStruct,JceStruct,byte[]>> serializationConverter;

    /**
     * Source of the session id. It stays null until setProtocolConverter is called, and while it
     * is null no incoming request body is decoded.
     */
    private NfcProtocolProvider protocolProvider;

    /**
     * The converters are created once here, and every getter returns these same instances.
     */
    public NearFieldConverterFactory() {
        this.protocolConverter = new NearFieldRequestProcotolConverter();
        this.respProtocolConverter = new NearFieldResponseProcotolConverter();
        this.serializationConverter = new NearFieldSerializationConverter();

        // 加入 Pipe 拦截器，观察收发数据包
        addNetworkPipeInterceptor( new PipeInterceptor<JceStruct, JceStruct>() {
            // Logs the body type looked up from cmd and the pack id, then returns the same
            // message, so the data in the pipe is unchanged.
            @Override
            public JceStruct proceedSendMessage( JceStruct message ) {
                if ( message instanceof  NearFieldJceStruct ) {
                    Class<?> cls = JceMapUtils.getRequestType( ((NearFieldJceStruct)message).cmd );
                    Log.d( TAG, "NetworkPipeInterceptor send " + cls + ", packId = " + ((NearFieldJceStruct)message).notifyId );
                }

                return message;
            }

            @Override
            public JceStruct proceedRecvMessage( JceStruct message ) {
                if ( message instanceof  NearFieldJceStruct ) {
                    Class<?> cls = JceMapUtils.getRequestType( ((NearFieldJceStruct)message).cmd );
                    Log.d( TAG, "NetworkPipeInterceptor recv " + cls + ", packId = " + ((NearFieldJceStruct)message).notifyId  );
                }

                return message;
            }
        } );

        addAppPipeInterceptor( new PipeInterceptor<JceStruct, JceStruct>() {
            // Logs only the simple class name, printing null for a missing message, and passes the
            // message through.
            @Override
            public JceStruct proceedSendMessage( JceStruct message ) {
                Log.d( TAG, "AppPipeInterceptor send " + ( message!=null ? message.getClass().getSimpleName() : "null" ) );
                return message;
            }

            @Override
            public JceStruct proceedRecvMessage( JceStruct message ) {
                Log.d( TAG, "AppPipeInterceptor recv (notify/resp) " + ( message!=null?message.getClass().getSimpleName():"null" ) );
                return message;
            }
        } );
    }

    /**
     * Stores the session-id provider, which is read by the request sid check and by the request
     * converter's getRemoteStruct.
     */
    public void setProtocolConverter( NfcProtocolProvider protocolProvider ) {
        this.protocolProvider = protocolProvider;
    }

    @Override
    public Converter<ConnPack<JceStruct,JceStruct, byte[]>, ConnPack<JceStruct,JceStruct, byte[]>> getRequestNotifyProtocolConverter() {
        return protocolConverter;
    }

    @Override
    public Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> getResponseProtocolConverter() {
        return respProtocolConverter;
    }

    @Override
    public Converter<ConnPack<JceStruct,JceStruct, byte[]>, ConnPack<JceStruct,JceStruct, byte[]>> getSerializationConverter() {
        return serializationConverter;
    }

    /**
     * Responses reuse the same serialization converter, since packets in both directions are
     * wrapped in the same envelope type.
     */
    @Override
    public Converter<ConnPack<JceStruct,JceStruct, byte[]>, ConnPack<JceStruct,JceStruct, byte[]>> getRespSerializationConverter() {
        return serializationConverter;
    }

    /**
     * request / notify 协议转换
     */
    private class NearFieldRequestProcotolConverter implements Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> {

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getLocalObject(ConnPack<JceStruct, JceStruct, byte[]> connPack) {
            // A pack that does not carry an envelope passes through untouched.
            if ( !(connPack.networkMessage instanceof NearFieldJceStruct)) {
                return connPack;
            }

            NearFieldJceStruct nearFieldJceStruct = (NearFieldJceStruct) connPack.networkMessage;

            // sid 检查
            if ( protocolProvider == null || protocolProvider.getSid() <= 0 || nearFieldJceStruct.sid <= 0 || protocolProvider.getSid() != nearFieldJceStruct.sid ) {
                // Both ids must be positive and equal. For example, provider sid 5 with envelope
                // sid 5 is decoded, while an envelope sid of 0 or 6 leaves the pack as it was,
                // with no cmd, packId or localMessage set.
                return connPack;
            }

            byte[] jceStruct = nearFieldJceStruct.getJceStruct();
            int cmd = nearFieldJceStruct.getCmd();
            String packId = nearFieldJceStruct.getNotifyId();
            Class reqType = JceMapUtils.getRequestType( cmd );
            JceStruct requestStruct = null;
            // The body type needs a public no-argument constructor. If it lacks one or decoding
            // throws, the trace is printed and localMessage ends up null; a null type or a null
            // body also gives null.
            if ( jceStruct != null && reqType != null ) {
                try {
                    requestStruct = (JceStruct) reqType.newInstance();
                    requestStruct.readFrom( new JceInputStream( jceStruct ) );
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            // cmd and packId are copied even when the body could not be decoded.
            connPack.cmd = cmd;
            connPack.packId = packId;
            connPack.localMessage = requestStruct;

            return connPack;
        }

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getRemoteStruct(ConnPack<JceStruct, JceStruct, byte[]> connPack) {
            NearFieldJceStruct nearFieldJceStruct = new NearFieldJceStruct();

            if ( connPack.localMessage != null ) {
                nearFieldJceStruct.setJceStruct( connPack.localMessage.toByteArray() );

                // 有冗余对象类型（且不是 Object.class）时以它确定 cmd，否则用消息自身类型
                Class reqType = connPack.redundancyObjectClass!=Object.class && connPack.redundancyObjectClass!=null ? connPack.redundancyObjectClass : connPack.localMessage.getClass();
                int cmd = JceMapUtils.getRequestCmd( reqType );
                String packId = connPack.packId;

                nearFieldJceStruct.setCmd( cmd );
                // A null packId is sent as an empty notify id, so the envelope always writes tag
                // 2.
                nearFieldJceStruct.setNotifyId( packId != null ? packId : "" );
            } else {
                // With no message, the envelope carries a four-byte zeroed body and keeps cmd 0
                // and its default notify id.
                nearFieldJceStruct.setJceStruct( new byte[4] );
            }

            // Without a provider, the envelope goes out with sid 0, which the request check in
            // this class would not decode.
            if ( protocolProvider != null ) {
                nearFieldJceStruct.sid = protocolProvider.getSid();
            }

            connPack.networkMessage = nearFieldJceStruct;

            return connPack;
        }
    }

    /**
     * response 协议转换
     */
    private class NearFieldResponseProcotolConverter implements Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> {

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getLocalObject(ConnPack<JceStruct, JceStruct, byte[]> connPack) {
            // Unlike the request converter, response decoding checks no session id. It still looks
            // up the body type with getRequestType.
            if ( !(connPack.networkMessage instanceof NearFieldJceStruct) ) {
                return connPack;
            }
            NearFieldJceStruct nearFieldJceStruct = (NearFieldJceStruct) connPack.networkMessage;

            byte[] jceStruct = nearFieldJceStruct.getJceStruct();
            int cmd = nearFieldJceStruct.getCmd();
            Class reqType = JceMapUtils.getRequestType( cmd );
            JceStruct requestStruct = null;
            if ( jceStruct != null && reqType != null ) {
                try {
                    requestStruct = (JceStruct) reqType.newInstance();
                    requestStruct.readFrom( new JceInputStream( jceStruct ) );
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }

            // Only cmd and localMessage are set; the pack's packId is left as it was.
            connPack.cmd = cmd;
            connPack.localMessage = requestStruct;

            return connPack;
        }

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getRemoteStruct(ConnPack<JceStruct, JceStruct, byte[]> connPack) {
            NearFieldJceStruct nearFieldJceStruct = new NearFieldJceStruct();

            // cmd stays 0 when there is no message. In that case the envelope has no body, its sid
            // stays 0 and its notify id keeps its default.
            int cmd = 0;
            if ( connPack.localMessage != null ) {
                cmd = JceMapUtils.getRequestCmd( connPack.localMessage.getClass() );
                nearFieldJceStruct.setJceStruct( connPack.localMessage.toByteArray() );
            }
            nearFieldJceStruct.setCmd( cmd );

            connPack.networkMessage = nearFieldJceStruct;

            return connPack;
        }
    }

    /**
     * 序列化
     */
    private class NearFieldSerializationConverter implements Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> {

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getLocalObject(ConnPack<JceStruct, JceStruct, byte[]> connPack) {
            // Converts bytes to an envelope, but only when bytes are present; otherwise
            // networkMessage is left as it was.
            if ( connPack.translateMessage != null ) {
                NearFieldJceStruct nearFieldJceStruct = new NearFieldJceStruct();
                nearFieldJceStruct.readFrom( new JceInputStream( connPack.translateMessage ) );
                connPack.networkMessage = nearFieldJceStruct;
            }

            return connPack;
        }

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getRemoteStruct(ConnPack<JceStruct, JceStruct, byte[]> connPack) {
            // Converts the envelope to bytes; a null envelope leaves translateMessage unchanged.
            if ( connPack.networkMessage != null ) {
                connPack.translateMessage = connPack.networkMessage.toByteArray();
            }

            return connPack;
        }
    }

    /**
     * Implemented by the owner of the session. A value of 0 or less turns off request decoding.
     */
    public interface NfcProtocolProvider {
        long getSid();
    }
}
