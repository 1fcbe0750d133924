/*
 * Decodes one downstream packet. It checks the magic bytes and reads a header of version,
 * encryption type, flags, uin and B2 ticket, followed by version-specific fields. It then
 * decrypts, optionally decompresses, and deserializes the remaining body. Header values are stored
 * on the instance, so the getters and the no-argument createCryptor reflect the last parse, and
 * each non-ping parse also sets short-command mode in the shared command map.
 */
package com.tencent.wns.util;

import QMF_PROTOCAL.QmfDownstream;

import com.tencent.base.data.Convert;
import com.tencent.base.util.Utils;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.WnsCmdMap;
import com.tencent.wns.data.protocol.Stream;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.compress.CompressionFactory;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.EmptyCryptor;
import com.tencent.wns.util.crypt.NoneCryptor;
import com.tencent.wns.util.crypt.WNSCryptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public class Parser {

	private static final String TAG = "Parser";

	private static final int TLV_MASK = (int) Math.pow(2, 4); // 0x10 第5位
																// 表示body中出现tlv包
	private static final int SEESION_ID_MASK = (int) Math.pow(2, 5); // 0x20
																		// 第6位
																		// 表示数据包中包含SessionId字段
	private static final int OVERLOAD_MASK = (int) Math.pow(2, 6); // 0x40
																		// 第7位
																		// 标示是否服务器通知limitflow超过上传流量
	private static final int PUSHACK_MASK = (int) Math.pow(2, 7);	//0x80 第8位标示wns用包是push包，需发ack

	private static final int PING_MASK = (int) Math.pow(2, 8); // 0x100
																// 第9位表示ping包
	private static final int SUPPORT_SHORT_CMD = (int) Math.pow(2, 9); // 0x200
																		// 第10位表示支持短命令模式
	private static final int PUSHCMD_MASK = (int) Math.pow(2, 10);	//0x400 第11位标示push命令

	/**
	 * parse returns null while this is null, so an instance built with the no-argument constructor
	 * needs setDatas first.
	 */
	private byte[] datas;
	int seqNo = 0;
	long mUin = 0;
	boolean mIsTlvPack = false;
	byte mEnc = 1;
	boolean mIsSessionIdSupported = false;
	private boolean mIsOverLoad = false;
	private boolean mIsPing = false;
	private boolean needPushAck;	//是否需要对此包回ack
	private boolean isPushCmd;	//是否属于push通路下发的命令
	byte[] b2Ticket = null;

	public Parser() {

	}

	public Parser(byte[] datas) {

		this.datas = datas;
	}

	public long getUin() {
		return mUin;
	}

	public boolean isTlvPack() {
		return mIsTlvPack;
	}

	public int getSeqNo() {
		return seqNo;
	}

	public boolean IsSessionIdSupported() {
		return mIsSessionIdSupported;
	}

	public boolean isOverload() {
		return mIsOverLoad;
	}

	public boolean isPing() {
		return mIsPing;
	}

	public QmfDownstream parse() throws IOException {
		// Only mIsPing is reset here; the other flag fields keep the previous packet's values if
		// this parse stops early.
		mIsPing = false;
		if (datas == null) {
			return null;
		}

		// headerLength counts the bytes consumed so the body can be copied by offset. With version
		// 3 and a 32-byte B2: 4+4+1+1+4+4+8+2+32 = 60, plus 8 version bytes = 68, so the body is
		// datas.length - 68 bytes.
		int headerLength = 0;
		ByteArrayInputStream reader = new ByteArrayInputStream(datas);
		byte[] wns = Convert.readByte(reader, 4);
		headerLength += 4;
		if (!Convert.compare(wns, Stream.WNS)) {
			return null;
		}
		Convert.readByte(reader, 4); // do not use size
		headerLength += 4;
		
		int version = reader.read();
		headerLength ++;
		final byte enc = (byte) reader.read();
		mEnc = enc;
		headerLength ++;
		byte[] flagBuf = Convert.readByte(reader, 4);
		headerLength += 4;
		int flag = Convert.bytesToInt(flagBuf);

		// A ping reply echoes the client's packet and has no body to decode, so null is returned
		// before any other flag or the uin is read.
		if (mIsPing = Utils.Bit.has(flag, PING_MASK)) {
			// sever reply
			// when client send ping server will return the same packet as
			// upstream
			WnsLog.i(TAG, "this is ping request");
			return null;
		}

		// 是否包含tlv pack
		mIsTlvPack = Utils.Bit.has(flag, TLV_MASK);
		
		//是否支持sessionKey
		mIsSessionIdSupported = Utils.Bit.has(flag, SEESION_ID_MASK);
		
		//流量是否大于阈值
		mIsOverLoad = Utils.Bit.has(flag, OVERLOAD_MASK);
		
		//是否支持短命令
		WnsCmdMap.instance().setEnableShortCommand(Utils.Bit.has(flag, SUPPORT_SHORT_CMD));
		
		//长链push
		needPushAck = Utils.Bit.has(flag, PUSHACK_MASK);
		isPushCmd = Utils.Bit.has(flag, PUSHCMD_MASK);

		Convert.readByte(reader, 4);
		headerLength += 4;
		byte[] uin = new byte[8];
		Convert.readBytes(reader, uin, 0, 8);
		final long luin = Convert.bytesToLong(uin);
		headerLength += 8;
		mUin = luin;			//set uin
		byte[] b2len = new byte[2];
		Convert.readBytes(reader, b2len, 0, 2);
		// The length is unsigned 16-bit, so the ticket is 0 to 65535 bytes. It is kept in b2Ticket
		// because createCryptor matches it against stored tickets.
		int ib2len = Convert.bytesToUshort(b2len);
		headerLength += 2;
		byte[] bb = new byte[ib2len];
		Convert.readBytes(reader, bb, 0, ib2len);
		headerLength += ib2len;
		b2Ticket = bb;
		final Cryptor cryptor = createCryptor(enc, luin);
		if (cryptor == null) {
			WnsLog.e(TAG, "createCryptor fail");
			return null;
		}

		headerLength = readExtraData(reader, headerLength, version);
		
		QmfDownstream downStream = extraDownStream(datas, headerLength, cryptor, luin, flag);

		if (downStream == null) {
			return null;
		}
		// From version 3 the header carries a sequence number. It replaces the body's Seq only
		// when that Seq is below 1; for example, body Seq 0 with header 57 gives 57.
		if (version > 2 && downStream.Seq != seqNo && downStream.Seq < 1) {
			downStream.Seq = seqNo;
		}

		return downStream;
	}

	private int readExtraData(ByteArrayInputStream reader, int headerLength, int version) throws IOException {
		// Version 2 skips 4 bytes, and versions 3 and 4 skip 4 bytes then read a 4-byte seqNo. Any
		// other version reads nothing, so seqNo keeps its earlier value.
		switch (version) {
		case 2:
			headerLength += 4;
			Convert.readByte(reader, 4);
			break;
		case 3:
		case 4:
			headerLength += 4;
			Convert.readByte(reader, 4);
			headerLength += 4;
			byte[] seqNoArray = Convert.readByte(reader, 4);
			seqNo = Convert.bytesToInt(seqNoArray);
		}
		
		return headerLength;
	}

	private QmfDownstream extraDownStream(byte[] buffer, int headerLength,
			Cryptor cryptor, long uin, int flag) {

		if (cryptor == null) {
			return null;
		}

		// The body is copied from the datas field; parse passes that same array as buffer, so the
		// sizes agree.
		byte[] bussiBuffer = new byte[buffer.length - headerLength];
		System.arraycopy(datas, headerLength, bussiBuffer, 0,
				buffer.length - headerLength);
		byte[] outbuf = cryptor.decrypt(bussiBuffer);

		if (outbuf == null) {
			return null;
		}

		// 0x2 压缩，0x8 zip，0x4 snappy
		if (Utils.Bit.has(flag, 2)) {
			byte[] decompressBuf;

			if (Utils.Bit.has(flag, 8)) {
				decompressBuf = CompressionFactory.createCompression(
						CompressionFactory.METHOD.ZIP).decompress(outbuf);
			} else if (Utils.Bit.has(flag, 4)) {
				decompressBuf = CompressionFactory.createCompression(
						CompressionFactory.METHOD.SNAPPY).decompress(outbuf);
			} else {
				decompressBuf = CompressionFactory.createCompression(
						CompressionFactory.METHOD.NONE).decompress(outbuf);
			}

			return WupTool.decodeWup(QmfDownstream.class, decompressBuf);
		} else {
			return WupTool.decodeWup(QmfDownstream.class, outbuf);
		}
	}

	public void setDatas(byte[] datas) {
		this.datas = datas;
	}

	public Cryptor createCryptor(final byte enc, final long uin)
	{
		// Type 1 uses the B2 key of the stored ticket whose bytes equal the packet's B2, trying
		// the current ticket and then the previous one, and otherwise falls back to the current
		// one. Type 2 uses EmptyCryptor, type 3 the A2 session key, and any other value
		// NoneCryptor. A missing key gives null, which makes parse fail.
		if(enc == 1) {
			if(null == b2Ticket) {
		    	WnsLog.e(TAG, "create Cryptor fail B2 is NULL");
		    	return null;
		    }
			B2Ticket b2 = TicketDB.getLocalB2Ticket(uin);
			B2Ticket lastb2 = TicketDB.get_Last_LocalB2Ticket(uin);
			if(b2 != null && Arrays.equals(b2Ticket, b2.getB2())) {
				if(b2.getB2Gt() != null)
					return new WNSCryptor(enc, b2.getB2Gt());
				else
					return null;
			}else if(lastb2 != null && Arrays.equals(b2Ticket, lastb2.getB2())){
				WnsLog.e(TAG, "B2 change, use old B2 ticket!");
				if(lastb2.getB2Gt() != null)
					return new WNSCryptor(enc, lastb2.getB2Gt());
				else
					return null;
			}else{
				WnsLog.e(TAG, "B2 not match use new B2 ticket!");
				if(b2 != null && b2.getB2Gt() != null)
					return new WNSCryptor(enc, b2.getB2Gt());
				else
					return null;
			}

		}else if ( enc == 2) {
			return new EmptyCryptor();
		}else if ( enc == 3) {
			A2Ticket a2 = TicketDB.getLocalA2Ticket(uin);
			if(a2 != null && a2.getStKey() != null)
				return new WNSCryptor(enc, a2.getStKey());
			else
				return null;
		}else
			return new NoneCryptor();
		
		
	}
	
	public Cryptor createCryptor() {
		return createCryptor(mEnc, mUin);
	}

	public boolean isNeedPushAck() {
		return needPushAck;
	}

	public void setNeedPushAck(boolean needPushAck) {
		this.needPushAck = needPushAck;
	}

	public boolean isPushCmd() {
		return isPushCmd;
	}

	public void setPushCmd(boolean isPushCmd) {
		this.isPushCmd = isPushCmd;
	}

}
