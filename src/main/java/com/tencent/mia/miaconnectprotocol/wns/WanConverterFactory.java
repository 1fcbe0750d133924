/*
 * Converts between app-level Jce structs, wrapped network packages and raw Jce bytes for the
 * wide-area link. On send, ProtocolConverter wraps the local message in a RequestPackage, filling
 * header fields from the provider and a static sequence number, and SerializationConverter writes
 * that package to bytes. On receive, bytes are parsed as a NotifyPackage by SerializationConverter
 * or as a ResponsePackage by ResponeSerializationConverter. ProtocolConverter or
 * RespProtocolConverter then decodes the inner body, using JceMapUtils to find the body class from
 * cmd. The three interceptors added in the constructor only log and return their input unchanged.
 */
package com.tencent.mia.miaconnectprotocol.wns;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mia.miaconnectprotocol.JceMapUtils;
import com.tencent.mia.miaconnectprotocol.exception.ExceptionMap;
import com.tencent.mia.mutils.Log;
import com.tencent.voice.deviceconnector.ConnPack;
import com.tencent.voice.deviceconnector.pipe.PipeInterceptor;
import com.tencent.voice.deviceconnector.pipe.convert.Converter;
import com.tencent.voice.deviceconnector.redundancy.BaseRedundancyConverterFactory;

import java.util.Map;

import jce.mia.NotifyPackage;
import jce.mia.RequestPackage;
import jce.mia.ResponsePackage;

public class WanConverterFactory extends BaseRedundancyConverterFactory<JceStruct, JceStruct, byte[]> {
    public final static String TAG = "WanConverterFactory";
    /**
     * Appended to TAG in every interceptor log line, giving tags of the form
     * "WanConverterFactory-<customTag>" so each factory's traffic shows under its own tag.
     */
    private final String customTag;

    public interface WnsProtocolProvider {
        int protocolVersion();

        String appVersion();

        String os();

        byte platformId();

        String ticketId();

        byte type();

        String openId();

        byte encryType();

        byte compressType();

        String deviceId();

        String imei();

        String macAddr();

        String guid();

        Map<String, String> reserved();

        int openType();
    }

    /**
     * Static, so one counter is shared by every factory instance. It starts at 1, and each
     * outgoing request takes the current value before it is incremented, giving 1, 2, 3 and so on
     * across all factories.
     */
    private static int seq = 1;
    /**
     * Passed both to setServerEncoding when reading and to toByteArray when writing, so strings in
     * packages are decoded with the same charset they are encoded with.
     */
    private final static String ENCODE = "utf-8";

    /**
     * Stays null until setProtocolProvider is called; while it is null, outgoing requests keep the
     * RequestPackage default header values.
     */
    private WnsProtocolProvider provider;

    /**
     * Each converter is created once per factory and reused for every packet. ProtocolConverter is
     * the only non-static one because it reads provider.
     */
    private Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct,byte[]>> protocolConverter = new ProtocolConverter();
    private Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> respProtocolConverter = new RespProtocolConverter();
    private Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> serializationConverter = new SerializationConverter();
    private Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> respSerializationConverter = new ResponeSerializationConverter();

    public WanConverterFactory(final String customTag) {
        this.customTag = customTag;
        // App-layer interceptor: logs the simple class name of the local message, or "null" when
        // there is none, and passes the message on unchanged.
        addAppPipeInterceptor(new PipeInterceptor<JceStruct, JceStruct>() {
            @Override
            public JceStruct proceedSendMessage(JceStruct local) {
                Log.v(TAG + "-" + customTag, "AppPipeInterceptor send " + ((local != null) ? local.getClass().getSimpleName() : "null" ));
                return local;
            }

            @Override
            public JceStruct proceedRecvMessage(JceStruct local) {
                Log.v(TAG + "-" + customTag, "AppPipeInterceptor recv (notify/resp) " + ((local != null) ? local.getClass().getSimpleName() : "null" ));
                return local;
            }
        } );
        addNetworkPipeInterceptor(new PipeInterceptor<JceStruct, JceStruct>() {
            @Override
            public JceStruct proceedSendMessage(JceStruct remote) {
                // Only RequestPackage instances are logged; any other outgoing type passes through
                // without a log line.
                if(remote instanceof RequestPackage){
                    RequestPackage req = (RequestPackage) remote;
                    Class reqClass = JceMapUtils.getRequestType(req.cmd);
                    Log.v(TAG + "-" + customTag, "NetworkPipeInterceptor send " + reqClass + ", bufferLength = " + req.sBuffer.length
                            + ", packId = " + req.identify + ", openId = " + req.openId + ", ticketId = " + req.ticketId + ", with seq " + req.seq);
                }
                return remote;
            }

            @Override
            public JceStruct proceedRecvMessage(JceStruct remote) {
                if(remote instanceof ResponsePackage){
                    ResponsePackage res = (ResponsePackage) remote;
                    // The same cmd-to-class mapping used for requests names the response body type
                    // in the log.
                    Class respClass = JceMapUtils.getRequestType(res.cmd);
                    Log.v(TAG + "-" + customTag, "NetworkPipeInterceptor recv " + respClass + " with seq " + res.seq + ", bufferLength = " + res.sBuffer.length);
                } else if(remote instanceof NotifyPackage){
                    NotifyPackage notify = (NotifyPackage) remote;
                    Class notifyClass = JceMapUtils.getRequestType(notify.cmd);
                    Log.v(TAG + "-" + customTag, "NetworkPipeInterceptor recv " + notifyClass + ", packId = " + notify.identify + ", bufferLength " +  notify.sBuffer.length);
                }
                return remote;
            }
        } );

        // Transfer-layer interceptor: sees the serialized bytes and logs only their length.
        addTransferPipeInterceptor(new PipeInterceptor<byte[], byte[]>() {
            @Override
            public byte[] proceedSendMessage(byte[] local) {
                Log.v(TAG + "-" + customTag, "TransferPipeInterceptor send message length " + local.length);
                return local;
            }

            @Override
            public byte[] proceedRecvMessage(byte[] local) {
                Log.v(TAG + "-" + customTag, "TransferPipeInterceptor recv message length " + local.length);
                return local;
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor, e.g. new
     * WanConverterFactory("tag").setProtocolProvider(p).
     */
    public WanConverterFactory setProtocolProvider(WnsProtocolProvider provider){
        this.provider = provider;
        return this;
    }


    @Override
    public Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> getRequestNotifyProtocolConverter() {
        return protocolConverter;
    }

    @Override
    public Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> getResponseProtocolConverter() {
        return respProtocolConverter;
    }

    @Override
    public Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> getSerializationConverter() {
        return serializationConverter;
    }

    @Override
    public Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> getRespSerializationConverter() {
        return respSerializationConverter;
    }

    /**
     * Decode-only converter for responses: it unwraps a ResponsePackage into its typed body, and
     * getRemoteStruct returns null because it builds nothing to send.
     */
    private static class RespProtocolConverter implements Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> {

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getLocalObject(ConnPack<JceStruct, JceStruct, byte[]> netStruct) throws Exception {
            if(!(netStruct.networkMessage instanceof ResponsePackage)){
                throw new Exception("Receive package is not instead of " + ResponsePackage.class.getSimpleName());
            }
            int retCode = ((ResponsePackage) netStruct.networkMessage).retCode;
            // A non-zero retCode is handed to ExceptionMap.throwMiaException before the body is
            // read, so error responses are reported by code instead of being decoded.
            if(retCode != 0){
                ExceptionMap.throwMiaException(retCode);
            }

            byte[] sBuffer = ((ResponsePackage) netStruct.networkMessage).sBuffer;
            int cmd = ((ResponsePackage) netStruct.networkMessage).cmd;
            // The cmd selects the Jce class of the body. The class is instantiated with its
            // no-argument constructor and then filled by readFrom from sBuffer.
            Class localType = JceMapUtils.getRequestType(cmd);
            if (sBuffer != null && localType != null) {
                JceStruct localObj = (JceStruct)localType.newInstance();
                JceInputStream is = new JceInputStream(sBuffer);
                is.setServerEncoding(ENCODE);
                localObj.readFrom(is);
                // important: then pair cmd to pipe
                netStruct.cmd = cmd;
                netStruct.localMessage = localObj;
                return netStruct;
            } else {
                // Reached when the body bytes are null or cmd has no mapped class.
                throw new Exception("Error when converse object of cmd " + cmd);
            }
        }

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getRemoteStruct(ConnPack<JceStruct, JceStruct, byte[]> pair) {
            /**
             * send package is not supported
             */
            return null;
        }
    }

    /**
     * Used for requests and notifications. Incoming bytes are always parsed as a NotifyPackage,
     * while outgoing bytes are whatever networkMessage holds, normally the RequestPackage built by
     * ProtocolConverter.
     */
    private static class SerializationConverter implements Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> {
        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getLocalObject(ConnPack<JceStruct, JceStruct, byte[]> netStruct) {
            NotifyPackage resp = new NotifyPackage();
            JceInputStream is = new JceInputStream(netStruct.translateMessage);
            is.setServerEncoding(ENCODE);
            resp.readFrom(is);
            netStruct.networkMessage = resp;
            return netStruct;
        }

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getRemoteStruct(ConnPack<JceStruct, JceStruct, byte[]> pair) {
            pair.translateMessage = pair.networkMessage.toByteArray(ENCODE);
            return pair;
        }
    }

    /**
     * Same as SerializationConverter except incoming bytes are parsed as a ResponsePackage, which
     * RespProtocolConverter then expects.
     */
    private static class ResponeSerializationConverter implements Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> {
        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getLocalObject(ConnPack<JceStruct, JceStruct, byte[]> netStruct) {
            ResponsePackage resp = new ResponsePackage();
            JceInputStream is = new JceInputStream(netStruct.translateMessage);
            is.setServerEncoding(ENCODE);
            resp.readFrom(is);
            netStruct.networkMessage = resp;
            return netStruct;
        }

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getRemoteStruct(ConnPack<JceStruct, JceStruct, byte[]> pair) {
            pair.translateMessage = pair.networkMessage.toByteArray(ENCODE);
            return pair;
        }
    }


    /**
     * Handles both directions for notifications and requests: it decodes incoming NotifyPackages
     * and builds outgoing RequestPackages. It is an inner class so getRemoteStruct can read the
     * factory's provider.
     */
    private class ProtocolConverter implements Converter<ConnPack<JceStruct, JceStruct, byte[]>, ConnPack<JceStruct, JceStruct, byte[]>> {

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getLocalObject(ConnPack<JceStruct, JceStruct, byte[]> netStruct) throws Exception {
            if(!(netStruct.networkMessage instanceof NotifyPackage)){
                throw new Exception("Receive package is not instead of " + NotifyPackage.class.getSimpleName());
            }
            byte[] sBuffer = ((NotifyPackage) netStruct.networkMessage).sBuffer;
            int cmd = ((NotifyPackage) netStruct.networkMessage).cmd;
            Class localType = JceMapUtils.getRequestType(cmd);
            if (sBuffer != null && localType != null) {
                JceStruct localObj = (JceStruct)localType.newInstance();
                JceInputStream is = new JceInputStream(sBuffer);
                is.setServerEncoding(ENCODE);
                localObj.readFrom(is);
                // important: then pair cmd to pipe
                netStruct.packId = ((NotifyPackage) netStruct.networkMessage).identify;

                netStruct.cmd = cmd;
                netStruct.localMessage = localObj;
                return netStruct;
            } else {
                throw new Exception("Error when converse object of cmd " + cmd);
            }
        }

        @Override
        public ConnPack<JceStruct, JceStruct, byte[]> getRemoteStruct(ConnPack<JceStruct, JceStruct, byte[]> pair) throws Exception {
            RequestPackage noti = new RequestPackage();
            // With no local message, the request keeps its default sBuffer and cmd. Only identify,
            // the provider fields and seq are then set.
            if (pair.localMessage != null) {
                noti.sBuffer = pair.localMessage.toByteArray(ENCODE);
                // cmd is looked up from the body's class, the reverse of getRequestType used when
                // decoding.
                noti.cmd = JceMapUtils.getRequestCmd(pair.localMessage.getClass());
            }
            noti.identify = pair.packId;

            /*
            set protocol field by provider
             */
            if(provider != null){
                noti.protocolVersion = provider.protocolVersion();
                noti.appVersion = provider.appVersion();
                noti.os = provider.os();
                noti.platformId = provider.platformId();
                noti.ticketId = provider.ticketId();
                noti.type = provider.type();
                noti.openId = provider.openId();
                noti.encryType = provider.encryType();
                noti.compressType = provider.compressType();
                noti.deviceId = provider.deviceId();
                noti.imei = provider.imei();
                noti.macAddr = provider.macAddr();
                noti.guid = provider.guid();
                noti.reserved = provider.reserved();
                noti.openType = provider.openType();
            }
            // Example: if seq is 1, this request carries seq 1 and the shared counter becomes 2
            // for the next request from any factory.
            noti.seq = seq;
            seq++;
            pair.networkMessage = noti;
            return pair;
        }

    }
}
