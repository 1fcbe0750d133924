/*
 * Typed argument and result objects for calls between the WNS client and its service, each storing
 * every value in one Bundle under fixed string keys. A sender fills an object through its setters
 * and passes toBundle(). The receiver wraps that Bundle with the matching Bundle constructor and
 * reads it through the getters. Every getter reads the Bundle live, so a key that was never set
 * reads as the Bundle default: 0, false or null, unless the getter names its own default. All
 * subclasses share the seqNo key, and result classes also inherit their parent's keys, so keys
 * must stay distinct along each class chain.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.client.data.WnsError;
import com.tencent.wns.client.inte.IWnsResult;

import java.util.HashMap;

/**
 * Arguments and results of the calls between the WNS client and its service. Each one keeps its
 * values in a Bundle, which is what crosses the binder (toBundle / the Bundle constructor).
 */
public abstract class RemoteData {
    /**
     * Key written by every subclass, so a sequence number set through one wrapper can be read
     * through any other wrapper over the same Bundle.
     */
    private static final String K_SEQ = "seqNo";

    /**
     * The object's only state. toBundle hands out this same instance, so setters called after
     * toBundle still change the returned Bundle.
     */
    protected Bundle container;

    public RemoteData() {
        container = new Bundle();
    }

    public RemoteData(Bundle bundle) {
        // A null bundle is replaced by an empty one, so every getter then returns its default
        // rather than failing.
        container = (bundle != null) ? bundle : new Bundle();
    }

    public void setContainer(Bundle bundle) {
        // Swaps the whole state, so values stored earlier, including seqNo, no longer show through
        // this object.
        container = (bundle != null) ? bundle : new Bundle();
    }

    public Bundle toBundle() {
        return container;
    }

    public void setSeqNo(int seqNo) {
        container.putInt(K_SEQ, seqNo);
    }

    public int getSeqNo() {
        // Returns 0 when setSeqNo was never called on this Bundle.
        return container.getInt(K_SEQ);
    }

    @Override
    public String toString() {
        // Byte arrays are printed only as their length, so a 12-byte payload shows as
        // busiData=byte[12]. Entries follow keySet order, and each one ends with a space, so the
        // output looks like TransferArgs[command=x busiData=byte[12] ].
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('[');
        for (String key : container.keySet()) {
            Object v = container.get(key);
            sb.append(key).append('=');
            sb.append(v instanceof byte[] ? ("byte[" + ((byte[]) v).length + "]") : String.valueOf(v)).append(' ');
        }
        return sb.append(']').toString();
    }

    // ---------------------------------------------------------------- arguments

    public static class AuthArgs extends RemoteData {
        /**
         * Declares no keys of its own, so through its methods it carries only seqNo.
         */
        public AuthArgs() {
        }

        public AuthArgs(Bundle bundle) {
            super(bundle);
        }
    }

    public static class RegArgs extends RemoteData {
        public RegArgs() {
        }

        public RegArgs(Bundle bundle) {
            super(bundle);
        }
    }

    public static class StatePassArgs extends RemoteData {
        public StatePassArgs() {
        }

        public StatePassArgs(Bundle bundle) {
            super(bundle);
        }
    }

    public static class LoginArgs extends RemoteData {
        public LoginArgs() {
        }

        public LoginArgs(Bundle bundle) {
            super(bundle);
        }
    }

    public static class LogoutArgs extends RemoteData {
        /**
         * Bundle keys for the four logout values. They must differ from "seqNo", which this class
         * inherits.
         */
        private static final String K_UIN = "uin";
        private static final String K_NAME = "nameAccount";
        private static final String K_TELL = "tellServer";
        private static final String K_ALL = "logoutAll";

        public LogoutArgs() {
        }

        public LogoutArgs(Bundle bundle) {
            super(bundle);
        }

        /**
         * @param uin         the account to log out, -1 for any
         * @param nameAccount its name, or null
         * @param tellServer  whether the server is told
         * @param logoutAll   whether every account is logged out
         */
        public LogoutArgs(long uin, String nameAccount, boolean tellServer, boolean logoutAll) {
            // Writes all four keys. A LogoutArgs made with the no-arg constructor instead reads
            // uin as -1 and both flags as false.
            container.putLong(K_UIN, uin);
            container.putString(K_NAME, nameAccount);
            container.putBoolean(K_TELL, tellServer);
            container.putBoolean(K_ALL, logoutAll);
        }

        public long getUin() {
            // The explicit -1 default makes an absent uin read as "any account", matching the
            // constructor's documented -1, rather than 0.
            return container.getLong(K_UIN, -1L);
        }

        public String getNameAccount() {
            return container.getString(K_NAME);
        }

        public boolean isTellServer() {
            return container.getBoolean(K_TELL);
        }

        /**
         * Lets a holder of the wrapper change the flag in place in the shared Bundle after
         * construction.
         */
        public void setTellServer(boolean tellServer) {
            container.putBoolean(K_TELL, tellServer);
        }

        public boolean isLogoutAll() {
            return container.getBoolean(K_ALL);
        }
    }

    public static class BindArgs extends RemoteData {
        private static final String K_BIND = "bind";
        private static final String K_UID = "uid";

        public BindArgs() {
        }

        public BindArgs(Bundle bundle) {
            super(bundle);
        }

        public boolean isBind() {
            // Reads false when setBind was never called.
            return container.getBoolean(K_BIND);
        }

        public void setBind(boolean bind) {
            container.putBoolean(K_BIND, bind);
        }

        public String getUid() {
            return container.getString(K_UID);
        }

        public void setUid(String uid) {
            container.putString(K_UID, uid);
        }
    }

    public static class RegPushArgs extends RemoteData {
        /**
         * Keys for the push settings. An unset token or id reads back as null and pushEnable reads
         * as false.
         */
        private static final String K_ENABLE = "pushEnable";
        private static final String K_XIAOMI = "xiaomiId";
        private static final String K_HUAWEI = "huaweiToken";

        public RegPushArgs() {
        }

        public RegPushArgs(Bundle bundle) {
            super(bundle);
        }

        public boolean getPushEnable() {
            return container.getBoolean(K_ENABLE);
        }

        public void setPushEnable(boolean enable) {
            container.putBoolean(K_ENABLE, enable);
        }

        public String getXiaomiID() {
            return container.getString(K_XIAOMI);
        }

        public void setXiaomiID(String id) {
            container.putString(K_XIAOMI, id);
        }

        public String getHuaweiToken() {
            return container.getString(K_HUAWEI);
        }

        public void setHuaweiToken(String token) {
            container.putString(K_HUAWEI, token);
        }
    }

    public static class ReportLogArgs extends RemoteData {
        private static final String K_START = "startTime";
        private static final String K_END = "endTime";
        private static final String K_EXTERN = "externMap";

        public ReportLogArgs() {
        }

        public ReportLogArgs(Bundle bundle) {
            super(bundle);
        }

        public long getStartTime() {
            return container.getLong(K_START);
        }

        public void setStartTime(long time) {
            container.putLong(K_START, time);
        }

        public long getEndTime() {
            return container.getLong(K_END);
        }

        public void setEndTime(long time) {
            container.putLong(K_END, time);
        }

        @SuppressWarnings("unchecked")
        public HashMap<String, String> getExternMap() {
            // Returns null when no map was stored. The cast is unchecked, so a non-HashMap
            // Serializable under this key fails here with ClassCastException.
            return (HashMap<String, String>) container.getSerializable(K_EXTERN);
        }

        public void setExternMap(HashMap<String, String> map) {
            // The map is stored as a Serializable value, which is why getExternMap must cast it
            // back.
            container.putSerializable(K_EXTERN, map);
        }
    }

    public static class TransferArgs extends RemoteData {
        /**
         * Keys for the transfer request. Numbers read 0 and arrays and strings read null when
         * unset.
         */
        private static final String K_CMD = "command";
        private static final String K_DATA = "busiData";
        private static final String K_TIMEOUT = "timeout";
        private static final String K_HTTP = "httpType";
        private static final String K_PRIORITY = "priority";
        private static final String K_TOKEN = "token";
        private static final String K_COMPRESS = "needCompress";
        private static final String K_TLV = "tlvFlag";

        public TransferArgs() {
        }

        public TransferArgs(Bundle bundle) {
            super(bundle);
        }

        public String getCommand() {
            return container.getString(K_CMD);
        }

        public void setCommand(String cmd) {
            container.putString(K_CMD, cmd);
        }

        public byte[] getBusiData() {
            return container.getByteArray(K_DATA);
        }

        public void setBusiData(byte[] data) {
            container.putByteArray(K_DATA, data);
        }

        public int getTimeout() {
            // 0 when unset. Any fallback for a zero timeout is up to whoever reads it.
            return container.getInt(K_TIMEOUT);
        }

        public void setTimeout(int timeout) {
            container.putInt(K_TIMEOUT, timeout);
        }

        public int getHttpType() {
            return container.getInt(K_HTTP);
        }

        public void setHttpType(int httpType) {
            container.putInt(K_HTTP, httpType);
        }

        public byte getPriority() {
            // Priority defaults explicitly to 0 when absent.
            return container.getByte(K_PRIORITY, (byte) 0);
        }

        public void setPriority(byte priority) {
            container.putByte(K_PRIORITY, priority);
        }

        public byte[] getToken() {
            return container.getByteArray(K_TOKEN);
        }

        public void setToken(byte[] token) {
            container.putByteArray(K_TOKEN, token);
        }

        public boolean isNeedCompress() {
            return container.getBoolean(K_COMPRESS);
        }

        public void setNeedCompress(boolean needCompress) {
            container.putBoolean(K_COMPRESS, needCompress);
        }

        public boolean isTlvFlag() {
            return container.getBoolean(K_TLV);
        }

        public void setTlvFlag(boolean tlv) {
            container.putBoolean(K_TLV, tlv);
        }
    }

    // ---------------------------------------------------------------- results

    /**
     * Result of the WNS-internal calls: the internal code (getWnsSubCode), the public code it
     * reports as (getWnsCode) and a message.
     */
    public static class WnsInternalBaseResult extends RemoteData implements IWnsResult.IWnsBaseResult {
        /**
         * wnsCode holds the internal code, not the public one. The public value is derived on
         * every read.
         */
        private static final String K_CODE = "wnsCode";
        private static final String K_MSG = "errMsg";

        public WnsInternalBaseResult() {
        }

        public WnsInternalBaseResult(Bundle bundle) {
            super(bundle);
        }

        public void setInternalWnsCode(int code) {
            container.putInt(K_CODE, code);
        }

        public int getWnsSubCode() {
            // Raw stored code, 0 when setInternalWnsCode was never called.
            return container.getInt(K_CODE);
        }

        @Override
        public int getWnsCode() {
            // Nothing public is stored. Each call maps the sub-code through WnsError.toPublicCode,
            // so changing that mapping changes what every stored result reports.
            return WnsError.toPublicCode(getWnsSubCode());
        }

        public void setInternalErrMsg(String msg) {
            container.putString(K_MSG, msg);
        }

        @Override
        public String getErrMsg() {
            // null when no message was set.
            return container.getString(K_MSG);
        }
    }

    /**
     * Adds no keys. It exists to type the shared base result as IWnsBindResult.
     */
    public static class BindResult extends WnsInternalBaseResult implements IWnsResult.IWnsBindResult {
        public BindResult() {
        }

        public BindResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class RegPushResult extends WnsInternalBaseResult implements IWnsResult.IWnsRegPushResult {
        public RegPushResult() {
        }

        public RegPushResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class TransferResult extends WnsInternalBaseResult implements IWnsResult.IWnsTransferResult {
        /**
         * These keys sit beside the inherited wnsCode, errMsg and seqNo in the same Bundle, so
         * they must not reuse those names.
         */
        private static final String K_BIZ_CODE = "bizCode";
        private static final String K_BUFFER = "bizBuffer";
        private static final String K_HAS_NEXT = "hasNext";
        private static final String K_TLV = "tlv";

        public TransferResult() {
        }

        public TransferResult(Bundle bundle) {
            super(bundle);
        }

        public void setInternalBizCode(int code) {
            // Kept under its own key so the business code and the inherited WNS code can both be
            // carried in one result.
            container.putInt(K_BIZ_CODE, code);
        }

        @Override
        public int getBizCode() {
            return container.getInt(K_BIZ_CODE);
        }

        public void setBizBuffer(byte[] buffer) {
            container.putByteArray(K_BUFFER, buffer);
        }

        @Override
        public byte[] getBusiBuffer() {
            // Reads the key that setBizBuffer writes, despite the different method name. null when
            // unset.
            return container.getByteArray(K_BUFFER);
        }

        public boolean isHasNext() {
            // false when unset, so a result that never set it reads as having nothing further.
            return container.getBoolean(K_HAS_NEXT);
        }

        public void setHasNext(boolean hasNext) {
            container.putBoolean(K_HAS_NEXT, hasNext);
        }

        public boolean isTlv() {
            return container.getBoolean(K_TLV);
        }

        public void setTlv(boolean tlv) {
            container.putBoolean(K_TLV, tlv);
        }
    }

    /** Result of the account calls: one result code. */
    public abstract static class ResultCodeResult extends RemoteData {
        /**
         * The single key shared by AuthResult, OAuthResult, LoginResult, LogoutResult and
         * StatePassResult.
         */
        private static final String K_RESULT = "resultCode";

        public ResultCodeResult() {
        }

        public ResultCodeResult(Bundle bundle) {
            super(bundle);
        }

        public void setResultCode(int code) {
            container.putInt(K_RESULT, code);
        }

        public int getResultCode() {
            // 0 when setResultCode was never called.
            return container.getInt(K_RESULT);
        }
    }

    public static class AuthResult extends ResultCodeResult {
        public AuthResult() {
        }

        public AuthResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class OAuthResult extends ResultCodeResult {
        public OAuthResult() {
        }

        public OAuthResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class LoginResult extends ResultCodeResult {
        public LoginResult() {
        }

        public LoginResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class LogoutResult extends ResultCodeResult {
        public LogoutResult() {
        }

        public LogoutResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class StatePassResult extends ResultCodeResult {
        public StatePassResult() {
        }

        public StatePassResult(Bundle bundle) {
            super(bundle);
        }
    }

    public static class RegResult extends RemoteData {
        /**
         * RegResult extends RemoteData directly, so it has no resultCode key, only this one.
         */
        private static final String K_ERROR = "hasError";

        public RegResult() {
        }

        public RegResult(Bundle bundle) {
            super(bundle);
        }

        public void setHasError(int errorCode) {
            // Despite the name, this stores an int code and not a boolean. getHasError reads 0
            // when it was never set.
            container.putInt(K_ERROR, errorCode);
        }

        public int getHasError() {
            return container.getInt(K_ERROR);
        }
    }
}
