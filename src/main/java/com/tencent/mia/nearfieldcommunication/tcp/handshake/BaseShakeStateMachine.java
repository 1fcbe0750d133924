/*
 * Runs one side of a three-message handshake over a TcpServiceWrap connection, then a heartbeat
 * once it completes; subclasses choose the side by supplying their own states and shake(). The
 * client sends SYN carrying a fresh RSA public key, AES-encrypted with clientSynKey. The server
 * answers with SYN_ACK carrying a 16-byte random key encrypted with that public key, and the
 * client confirms with ACK encrypted under the random key, which getRandomKey() then exposes.
 * Every handshake frame is a two-byte header followed by the encrypted body, and
 * onShakeMessagerRecv hands incoming frames to whichever BaseState is current. Timeouts and
 * heartbeats are posted to a main-looper Handler, and setState always exits the old state,
 * cancelling its timeout, before entering the new one.
 */
package com.tencent.mia.nearfieldcommunication.tcp.handshake;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mia.nearfieldcommunication.tcp.TcpServiceWrap;

import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

/**
 * 握手状态机
 */
public abstract class BaseShakeStateMachine {

    private static final String TAG = TcpServiceWrap.class.getSimpleName();

    /**
     * Delays are in milliseconds because they go to Handler.postDelayed: the server waits 10 s for
     * a heartbeat reply before failing, and sends a heartbeat every 25 s (SERVER_HEARTHEAT).
     */
    static final long SERVER_HEARTBEAT_TIMEOUT = 1000 * 10;
    static final long SERVER_HEARTHEAT         = 1000 * 25;

    /**
     * Plaintext markers that each decrypted handshake body must start with; checkHeaderAndGetData
     * compares the leading bytes against them and returns whatever follows.
     */
    private static final String SYN_MSG = "SYN";
    private static final String SYN_ACK_MSG = "SYN_ACK";
    private static final String ACK_MSG = "ACK";

    /**
     * SYN：消息前两字节做为校验头, 0x07 0x0f  Data: SYN + 客户端RSA公钥，用clientSynKey进行AES加密
     */
    private static final byte[] SYN_HEADER = {0x07, 0x0f};
    /**
     * SYN_ACK：消息前两字节做为校验头, 0x07 0x0e  Data: SYN_ACK + 随机密钥，用客户端RSA公钥加密
     */
    private static final byte[] SYN_ACK_HEADER = {0x07, 0x0e};
    /**
     * ACK：消息前两字节做为校验头, 0x07 0x0d  Data: AckMsg，RandomKey加密
     */
    private static final byte[] ACK_HEADER = {0x07, 0x0d};
    /**
     * 心跳：消息前两字节做为校验头, 0x07 0x0c  Data: 可选的负载，不加密
     */
    private static final byte[] HEARTBEAT_HEADER = {0x07, 0x0c};

    /**
     * Handshake secrets held between steps: the server stores the peer's public key from SYN, the
     * client keeps its private key to read SYN_ACK, and both sides end up holding the shared
     * random key.
     */
    private PublicKey rsaPubKey;
    private PrivateKey rsaPriKey;
    private byte[] randomKey;
    /**
     * Bound to the main looper in the constructor; every timeout and heartbeat runnable is posted
     * here, so they all run on the main thread.
     */
    private Handler handler;

    private TcpServiceWrap tcpServiceWrap;

    private BaseState baseState;
    private IdleState idleState = new IdleState();
    /**
     * Package-visible so subclass states can move to it; entering it reports the failure and drops
     * straight back to idle.
     */
    FailureState failureState = new FailureState();


    BaseShakeStateMachine(TcpServiceWrap tcpServiceWrap) {
        this.tcpServiceWrap = tcpServiceWrap;
        this.handler = new Handler(Looper.getMainLooper());
        // Starts in IdleState, whose inherited handlers ignore every frame, until shake() moves
        // the machine on.
        setState(idleState);
    }

    /**
     * exit() runs before the field changes, so the old state's pending timeout is removed and
     * cannot fire into the new state. enter() may itself call setState again (FailureState, client
     * ShakingState); that nested transition finishes before this call returns.
     */
    protected void setState(BaseState baseState) {
        if (this.baseState != null) {
            this.baseState.exit();
        }
        this.baseState = baseState;
        this.baseState.enter();
    }

    private void sendShakeMessage(byte[] message) {
        tcpServiceWrap.sendHandShakeMessage(message);
    }

    /**
     * A null or empty payload sends the bare two-byte header; otherwise header and payload are
     * concatenated, e.g. a 4-byte payload gives a 6-byte frame. Heartbeats are not encrypted.
     */
    void sendHeartBeatMessage(byte[] msg) {

        byte[] shakeMessage = null;
        if( null != msg && msg.length > 0 ) {
            shakeMessage = new byte[HEARTBEAT_HEADER.length + msg.length];
            System.arraycopy(HEARTBEAT_HEADER, 0, shakeMessage, 0, HEARTBEAT_HEADER.length);
            System.arraycopy(msg,0,shakeMessage,HEARTBEAT_HEADER.length,msg.length);
        } else {
            shakeMessage = HEARTBEAT_HEADER;
        }
        sendShakeMessage(shakeMessage);
    }

    /**
     * {@link #HEARTBEAT_HEADER}
     */
    byte[] checkHeartBeatMessage(byte[] message) {
        
        // Returns the bytes after the header, an empty array for a header-only frame, or null when
        // the frame is too short or the header differs. Callers treat any non-null result,
        // including the empty one, as a heartbeat; unlike checkHeaderAndGetData, a frame of
        // exactly two bytes is accepted here.
        if( message.length < HEARTBEAT_HEADER.length )
            return null;

        byte[] header = new byte[HEARTBEAT_HEADER.length];
        System.arraycopy(message, 0, header, 0, header.length);

        if (Arrays.equals(header, HEARTBEAT_HEADER)) {

            //此方法得到的是心跳包的负载(Data)
            byte[] followdata = new byte[message.length - HEARTBEAT_HEADER.length];
            if( 0 < followdata.length )
                System.arraycopy(message, header.length, followdata, 0, followdata.length);
            
            return followdata;
        }
        return null;
    }

    /**
     * {@link #SYN_HEADER}
     */
    void sendClientShakeSyn() {
        Log.d(TAG, "sendClientShakeSyn");
        // The SYN is encrypted with the pre-shared clientSynKey, since no other key exists between
        // the peers yet.
        byte[] key = tcpServiceWrap.clientSynKey.getBytes();

        byte[] synBytes = SYN_MSG.getBytes();

        int synPayloadLen = 0;
        synPayloadLen += synBytes.length;

        // A new RSA pair is made for each SYN sent, so a resend replaces the key pair. The private
        // key is cleared here and stored only after the frame is handed to sendShakeMessage, which
        // leaves it null on every failure path.
        KeyPair keyPair = RSADecrypter.generateRSAKeyPair();
        rsaPriKey = null;

        if (null != keyPair) {
            byte[] rsaPubKey = keyPair.getPublic().getEncoded();

            if (null != rsaPubKey) {

                synPayloadLen += rsaPubKey.length;

                // The body is "SYN" (3 bytes) followed by the encoded public key, so an N-byte key
                // gives an N + 3 byte body before AES encryption; the 2-byte header is prepended
                // afterwards.
                byte[] synPayload = new byte[synPayloadLen];
                int offset = 0;
                System.arraycopy(synBytes, 0, synPayload, 0, synBytes.length);
                offset += synBytes.length;

                System.arraycopy(rsaPubKey, 0, synPayload, offset, rsaPubKey.length);

                byte[] sendMessage = getHandShakeEncryData(SYN_HEADER, synPayload, key);
                if (null == sendMessage) {
                    setState(failureState);
                    return;
                }
                sendShakeMessage(sendMessage);

                rsaPriKey = keyPair.getPrivate();
                RSADecrypter.printPublicKeyInfo(keyPair.getPublic());
            } else {
                setState(failureState);
            }
        } else {
            setState(failureState);
        }


    }

    boolean checkClientSyn(byte[] message) {
        Log.d(TAG, "checkClientSyn");
        byte[] synBytes = SYN_MSG.getBytes();
        // Server side: decrypts with clientSynKey, checks the SYN marker, and treats the remaining
        // bytes as the client's encoded public key.
        byte[] synPayload = checkHeaderAndGetData(SYN_HEADER, synBytes, message, tcpServiceWrap.clientSynKey.getBytes());

        // An empty remainder or a key that fails to parse leaves rsaPubKey null, which produces
        // the false result; parsing exceptions are only printed.
        if(null !=synPayload && synPayload.length > 0) {
            rsaPubKey = null;
            try {
                rsaPubKey = RSADecrypter.getPublicKey(synPayload);
                RSADecrypter.printPublicKeyInfo(rsaPubKey);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        } else {
            rsaPubKey =  null;
        }

        return rsaPubKey != null;
    }

    /**
     * {@link #SYN_ACK_HEADER}
     */
    void sendServerShakeAck() {
        Log.d(TAG, "sendServerShakeAck");
        byte[] ackBytes = SYN_ACK_MSG.getBytes();

        // A fresh 16-byte key is made for each SYN_ACK, so a resend sends a different key and
        // overwrites the stored one. The body is "SYN_ACK" (7 bytes) plus the key, 23 bytes in
        // all, encrypted with the client's public key.
        byte[] randomKey = AESEnDeCrypter.randomKey(16);
        byte[] synAckPayload = new byte[ackBytes.length + randomKey.length];
        int offset = 0;

        System.arraycopy(ackBytes, 0, synAckPayload, 0, ackBytes.length);
        offset += ackBytes.length;

        System.arraycopy(randomKey, 0, synAckPayload, offset, randomKey.length);

        byte[] sendMessage = getHandShakeRSAPubEncryData(SYN_ACK_HEADER, synAckPayload, rsaPubKey);
        // The method returns nothing, so encryption failure is signalled only by nulling
        // randomKey; SynRecvState checks getRandomKey() after each call to catch it.
        if (null == sendMessage) {
            this.randomKey = null;
            return;
        }
        sendShakeMessage(sendMessage);

        // Stored only after sending, so the server's key matches the last SYN_ACK it actually
        // handed to the connection.
        this.randomKey = randomKey;
    }

    boolean checkServerAck(byte[] message) {
        Log.d(TAG, "checkServerAck");
        byte[] synackBytes = SYN_ACK_MSG.getBytes();

        // Decrypts with the private key from the SYN step, and whatever follows the SYN_ACK marker
        // becomes randomKey: 23 decrypted bytes minus 7 leaves the 16-byte key. A frame that fails
        // any check sets randomKey to null, while an empty remainder still counts as success.
        byte[] synAckPayload = checkHeaderAndGetData(SYN_ACK_HEADER, synackBytes, message, rsaPriKey);
        randomKey = synAckPayload;
        return null != randomKey;
    }


    /**
     * {@link #ACK_HEADER}
     */
    void sendClientShakeAck() {
        Log.d(TAG, "sendClientShakeAck");
        // Uses the random key received in SYN_ACK. If encryption fails the key is nulled, so
        // SynState sees null and fails instead of establishing.
        byte[] randomKey = getRandomKey();
        byte[] key = randomKey;
        byte[] data = ACK_MSG.getBytes();

        byte[] buffer = getHandShakeEncryData(ACK_HEADER, data, key);
        if (null == buffer) {
            this.randomKey = null;
            return;
        }
        sendShakeMessage(buffer);
    }

    boolean checkClientAck(byte[] message) {
        Log.d(TAG, "checkClientAck");
        byte[] ackBytes = ACK_MSG.getBytes();

        //只要能解析出来 说明对了
        byte[] result = checkHeaderAndGetData(ACK_HEADER, ackBytes, message, getRandomKey());

        // The ACK body is just "ACK", so a valid frame yields an empty, non-null array; null means
        // the header, decryption or marker check failed.
        return result != null ;
    }


    /**
     * Parser for AES-encrypted frames. It needs at least one byte after the header, a matching
     * header, and a decrypted body at least as long as the marker that starts with it; it then
     * returns the bytes after the marker (possibly empty), and null in every other case. Two bytes
     * are compared, which is the length of every header defined here.
     */
    private byte[] checkHeaderAndGetData(byte[] haderBytes, byte[] dataBytes, byte[] message, byte[] key) {

        if (message.length > haderBytes.length) {
            //exist data
            byte[] checkSynHeader = new byte[2];
            System.arraycopy(message, 0, checkSynHeader, 0, checkSynHeader.length);
            if (Arrays.equals(checkSynHeader, haderBytes)) {
                //肚子里有货
                //找出后续数据
                byte[] followData = new byte[message.length - checkSynHeader.length];
                System.arraycopy(message, checkSynHeader.length, followData, 0, followData.length);

                // key is the raw AES key: clientSynKey for SYN, the random key for ACK.
                byte[] result = AESEnDeCrypter.decode(followData, key);
                if(null != result && result.length >= dataBytes.length ) {
                    byte[] synMessage = new byte[dataBytes.length];
                    System.arraycopy(result, 0, synMessage, 0, synMessage.length);
                    if (Arrays.equals(synMessage, dataBytes)) {
                        //匹配成功
                        byte[] synKey = new byte[result.length - synMessage.length];
                        //取出密钥
                        if (synKey.length > 0) {
                            System.arraycopy(result, synMessage.length, synKey, 0, synKey.length);
                        }
                        return synKey;
                    } else {
                        //匹配失败
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                //匹配失败
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same checks as the AES overload, but the body is decrypted with an RSA private key; only
     * checkServerAck uses it, for SYN_ACK.
     */
    private byte[] checkHeaderAndGetData(byte[] haderBytes, byte[] dataBytes, byte[] message, PrivateKey key) {

        if (message.length > haderBytes.length) {
            //exist data
            byte[] checkSynHeader = new byte[haderBytes.length];
            System.arraycopy(message, 0, checkSynHeader, 0, checkSynHeader.length);
            if (Arrays.equals(checkSynHeader, haderBytes)) {
                //肚子里有货
                //找出后续数据
                byte[] followData = new byte[message.length - checkSynHeader.length];
                System.arraycopy(message, checkSynHeader.length, followData, 0, followData.length);

                byte[] result = RSADecrypter.decryptData(followData, key);
                if(null != result && result.length >= dataBytes.length ) {
                    byte[] synMessage = new byte[dataBytes.length];
                    System.arraycopy(result, 0, synMessage, 0, synMessage.length);
                    if (Arrays.equals(synMessage, dataBytes)) {
                        //匹配成功
                        byte[] synKey = new byte[result.length - synMessage.length];
                        //取出密钥
                        if (synKey.length > 0) {
                            System.arraycopy(result, synMessage.length, synKey, 0, synKey.length);
                        }
                        return synKey;
                    } else {
                        //匹配失败
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                //匹配失败
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Frames data as header followed by AES ciphertext. A null or empty ciphertext returns null,
     * so callers fail instead of sending a bare header.
     */
    private byte[] getHandShakeEncryData(byte[] header, byte[] data, byte[] key) {

        byte[] result = AESEnDeCrypter.encode(data, key);
        if (null == result || 0 == result.length) {
            return null;
        }

        byte[] clientMessage = new byte[result.length + header.length];
        System.arraycopy(header, 0, clientMessage, 0, header.length);
        System.arraycopy(result, 0, clientMessage, header.length, result.length);

        return clientMessage;
    }

    /**
     * RSA counterpart used for SYN_ACK, with the same framing and the same null-on-failure rule.
     */
    private byte[] getHandShakeRSAPubEncryData(byte[] header, byte[] data, PublicKey key) {

        byte[] result = RSADecrypter.encryptData(data, key);
        if (null == result || 0 == result.length) {
            return null;
        }

        byte[] clientMessage = new byte[result.length + header.length];
        System.arraycopy(header, 0, clientMessage, 0, header.length);
        System.arraycopy(result, 0, clientMessage, header.length, result.length);

        return clientMessage;
    }


    /**
     * Null before the key exchange and after a failed encryption step; the states test it to
     * choose between established and failure.
     */
    public byte[] getRandomKey(){
        return randomKey;
    }

    /**
     * Delegates to the current state; IdleState and FailureState ignore every frame.
     */
    public void onShakeMessagerRecv(byte[] message) {
        baseState.onShakeMessagerRecv(message);
    }

    public void onShakeMessageSendFailure(byte[] message) {
        baseState.onShakeMessageSendFailure(message);
    }

    private void onShakeFailure() {
        tcpServiceWrap.onHandShakeFailure();
    }

    private void onShakeSuccess() {
        tcpServiceWrap.onShakeSuccess();
    }

    public final void setIdle() {
        setState(idleState);
    }

    /**
     * True on both sides, since the client and server established states both subclass
     * EstablishedState.
     */
    public boolean isEstablished() {
        return baseState instanceof EstablishedState;
    }

    public abstract void shake();

    /**
     * Base for every state: the default handlers do nothing, and each instance owns one timeout
     * runnable, so scheduleTimeout replaces only that state's own pending timeout.
     */
    abstract class BaseState {

        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        };

        void exit() {
            Log.v(TAG, getLabel() + ": exit");
            cancelTimeout();
        }

        void enter() {
            Log.v(TAG, getLabel() + ": enter");
        }

        void onShakeMessagerRecv(byte[] message) {

        }

        void onShakeMessageSendFailure(byte[] message) {
        }

        /**
         * Only logs; states that need a deadline override this to move to failureState.
         */
        void onTimeout() {
            Log.e(TAG, getLabel() + ": onTimeout");
        }

        abstract String getLabel();

        final void cancelTimeout() {
            handler.removeCallbacks(timeoutRunnable);
        }

        final void scheduleTimeout(long delay) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, delay);
        }
    }

    class IdleState extends BaseState {
        @Override
        String getLabel() {
            return "IdleState";
        }
    }

    class FailureState extends BaseState {

        @Override
        void enter() {
            super.enter();

            // The failure is reported, then the machine returns to idle within the same call, so
            // FailureState is no longer current once the outer setState returns.
            onShakeFailure();
            setState(idleState);

        }

        @Override
        String getLabel() {
            return "FailureState";
        }

    }

    class EstablishedState extends BaseState {

        /**
         * Server heartbeat loop: send a bare heartbeat, queue the next one in 25 s, then arm the
         * 10 s reply timeout. The order matters because scheduleHeartBeat cancels the timeout, so
         * arming it first would wipe it out.
         */
        Runnable heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onHeartBeat");
                sendHeartBeatMessage(null);
                scheduleHeartBeat(SERVER_HEARTHEAT);
                //设置定时器，如果10s内未收到心跳回应则超时
                scheduleTimeout(SERVER_HEARTBEAT_TIMEOUT);
            }
        };

        @Override
        void enter() {
            super.enter();
            // Reports success on entry; the server subclass also starts the heartbeat loop.
            onShakeSuccess();
        }

        @Override
        void exit() {
            // Besides the base timeout, the pending heartbeat must be removed, or it would keep
            // firing after this state is left.
            super.exit();
            handler.removeCallbacks(heartbeatRunnable);
            cancelTimeout();
        }


        @Override
        String getLabel() {
            return "EstablishedState";
        }

        /**
         * Any reply timeout is cancelled and the single pending heartbeat is replaced with one at
         * the new delay.
         */
        final void scheduleHeartBeat(long delay) {
            cancelTimeout();
            handler.removeCallbacks(heartbeatRunnable);
            handler.postDelayed(heartbeatRunnable, delay);
        }

    }
}
