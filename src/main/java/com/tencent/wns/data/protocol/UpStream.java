/*
 * Builds an upstream packet in two steps. createUpStream turns the business body into a
 * WUP-encoded QmfUpstream, optionally zipped, with short-command mapping and session-dependent
 * identity fields, and records the encoded length in compLen. toByteArray then wraps the bytes
 * held in stream in the binary header. Because createUpStream only returns its bytes, the caller
 * has to store them with setStream before packing, and for versions 2 to 4 createUpStream must run
 * first so that compLen holds the real length.
 */
package com.tencent.wns.data.protocol;

import QMF_PROTOCAL.QmfClientIpInfo;
import QMF_PROTOCAL.QmfTokenInfo;
import QMF_PROTOCAL.QmfUpstream;
import QMF_PROTOCAL.UserAgent;

import com.qq.jce.wup.UniAttribute;
import com.tencent.base.data.Convert;
import com.tencent.wns.data.Client;
import com.tencent.wns.data.WnsCmdMap;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.compress.CompressionFactory;
import com.tencent.wns.util.compress.ICompression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class UpStream extends Stream {
    private static String TAG = "UpStream";

    private final static int HTTPS_MASK = 1 << 0x0;

    /**
     * Length of the last successful WUP encoding from createUpStream; it stays 0 until one
     * happens.
     */
    private int compLen = 0;
    /**
     * 打包上行WUP数据
     *
     * @return 打包后的数据, 失败时为 null
     */
    byte[] toByteArray() {
        try {
            if (null == stream) {
                WnsLog.i(TAG, "null == upstream || null == crt");
                return null;
            }

            // Frame layout: 4-byte marker, 4-byte total length, one byte each for version and
            // cryptor, 4-byte flag, 4-byte app id, 8-byte uin, 2-byte ticket length plus the
            // ticket, version-specific extra fields, then the payload.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(WNS);

            // placeholder for the total length, filled in below
            baos.write(new byte[] {0, 0, 0, 0});

            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so version and cryptor
            // each take a single byte.
            baos.write(version);
            baos.write(cryptor);
            baos.write(Convert.intToBytes(flag));
            baos.write(Convert.intToBytes(AppID));
            baos.write(Convert.longToBytes(uin));
            if (null != ticket) {
                baos.write(Convert.shortToBytes((short) ticket.length));
                baos.write(ticket);
            } else {
                baos.write(Convert.shortToBytes((short) 0));
            }

            writeExtraData(version, baos);

            if (null != stream) {
                baos.write(stream);
            }

            // The length counts the whole frame, header included. For example, version 3 with no
            // ticket and a 100-byte payload gives 28 header bytes plus 8 extra plus 100, which is
            // 136.
            byte[] arrData = baos.toByteArray();

            // The total is only known now, so it overwrites the four placeholder bytes at offsets
            // 4 to 7.
            byte[] tempLength = Convert.intToBytes(arrData.length);
            arrData[4] = tempLength[0];
            arrData[5] = tempLength[1];
            arrData[6] = tempLength[2];
            arrData[7] = tempLength[3];

            return arrData;

        } catch (IOException e) {
            WnsLog.e(TAG, "pack : pack failed", e);
        }

        return null;
    }

    private void writeExtraData(char version, ByteArrayOutputStream baos) throws IOException {
        // Version 2 adds 4 bytes (compLen), and versions 3 and 4 add 8 (compLen, then the sequence
        // number); any other version adds nothing.
        switch (version) {
            case 2:
                baos.write(Convert.intToBytes(compLen));				// 2.0 附加压缩信息
                break;
            // 附加压缩信息和序列号
            case 3:
            case 4:
                baos.write(Convert.intToBytes(compLen));
                baos.write(Convert.intToBytes(getSeqNo()));
                break;
        }
    }


    public byte[] createUpStream(byte[] bodyData, boolean compress, UniAttribute extra, String deviceInfo, long sessionId,
                                 boolean sessionIdChanged, QmfTokenInfo token, String appUid, String anonyId, boolean https) {

        if (bodyData == null) {
            WnsLog.e(TAG, "NO BUSI DATA BYE!");
            return null;
        }

        // extra must not be null, because it is dereferenced before any other check runs.
        extra.setEncodeName("UTF-8");
        UserAgent agent;

        String qua = "";
        QmfTokenInfo qmfToken;
        // A changed session, or a session id of 0, sends the full identity: an agent filled from
        // the global client with platform 2, the QUA and the caller's token. Otherwise the QUA
        // stays empty and the agent blank.
        if (sessionIdChanged || sessionId == 0) {
            WnsLog.w(TAG, "sessionIdChanged=" + sessionIdChanged + ", sessionId=" + sessionId);
            Client cli = WnsGlobal.getClient();
            agent = new UserAgent();
            if (cli != null) {
                agent.channel = cli.getChannelId();
                agent.version = cli.getVersion();
                agent.platform = 2;
            }
            qua = Request.getQUA();
            qmfToken = token;
        } else {
            // established session: device info and token are not resent
            deviceInfo = "";
            qmfToken = new QmfTokenInfo((byte) TokenType.EMPTY.value(), new byte[] {0, 0}, new HashMap<Integer, byte[]>(0));
            agent = new UserAgent();
        }
        String t = command;
        // Only the value encoded into the packet is shortened; the command field itself keeps its
        // long form.
        if (WnsCmdMap.instance().enableShortCommand()) {
            t = WnsCmdMap.instance().getShortCommand(command);
        }
        byte[] buffer = bodyData;
        if (compress) {
            ICompression Compression = CompressionFactory.createCompression(CompressionFactory.METHOD.ZIP);
            // A missing compressor or a null compression result aborts with null rather than
            // sending the raw body.
            if (Compression == null) {
                WnsLog.e(TAG, "NO COMPRESS METHOD!");
                return null;
            }
            buffer = Compression.compress(bodyData);
            if (buffer == null) {
                WnsLog.e(TAG, "I AM SO SORRY,MAY BE NO MEMORY!");
                return null;
            }
        }

        long appOption = 0;
        // Only bit 0 of appOption is set here, and only for HTTPS.
        if (https) {
            appOption |= 1;
        }

        QmfUpstream upStream = new QmfUpstream(seqNo, Request.getAppID(), uin, qua, t,
                deviceInfo, qmfToken, new QmfClientIpInfo((byte) 0, (short) 0, 0, null), buffer,
                extra.encode(), appOption, sessionId, appUid, agent);
        try {
            // If encoding throws, the packet contents are dumped to the log and null is returned,
            // and compLen keeps its previous value.
            byte[] bfWup = WupTool.encodeWup(upStream);
            compLen = bfWup != null ? bfWup.length : 0;
            return bfWup;
        } catch (Exception e) {
            StringBuilder b = new StringBuilder();
            upStream.display(b, 1);
            WnsLog.e(TAG, "encode wup fail = " + b.toString(), e);
        }

        return null;
    }
}
