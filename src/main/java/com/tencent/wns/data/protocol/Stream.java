/*
 * Holds the header values of one packet (sequence number, version, cryptor byte, flag bits, uin,
 * ticket, command) and the payload bytes. The app id and QUA are static, so every instance shares
 * them, and UpStream writes these fields into the binary frame.
 */
package com.tencent.wns.data.protocol;

import com.tencent.wns.service.WnsGlobal;

public class Stream {
    private static String TAG = "Stream";

    public final static String BUSI_COMP_CONTROL = "busiCompCtl";
    /**
     * Read from the global client once, when the class loads; setAppID replaces it for all
     * instances at once.
     */
    public static int AppID = WnsGlobal.getClient().getAppId();
    /**
     * Four-byte marker that UpStream.toByteArray writes first in every frame.
     */
    public final static byte[] WNS = {'w', 'n', 's', '\0'};
    protected static String QUA = WnsGlobal.getSdkQua();

    protected int seqNo = 0;
    protected char version = '\0';
    /**
     * Default cryptor byte, copied as-is into the frame header, so setCryptor has to run before
     * packing to change it.
     */
    protected byte cryptor = 2;
    protected int flag = 0;
    protected long uin = 0L;
    protected byte[] ticket = null;
    protected byte[] stream = null;
    protected String command = "";

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public char getVersion() {
        return version;
    }

    public void setVersion(char version) {
        this.version = version;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public static int getAppID() {
        return AppID;
    }

    public static void setAppID(int appID) {
        AppID = appID;
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public static String getQUA() {
        return QUA;
    }

    public static void setQUA(String qUA) {
        QUA = qUA;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public byte[] getStream() {
        return stream;
    }

    public void setStream(byte[] stream) {
        this.stream = stream;
    }

    public byte[] getTicket() {
        return ticket;
    }

    public void setTicket(byte[] ticket) {
        this.ticket = ticket;
    }

    public byte getCryptor() {
        return cryptor;
    }

    public void setCryptor(byte cryptor) {
        this.cryptor = cryptor;
    }
}
