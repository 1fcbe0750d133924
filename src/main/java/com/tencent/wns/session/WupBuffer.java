/*
 * Reassembles a TCP byte stream into whole packets and hands each one to a WupBufferSink. Each
 * append copies bytes onto the end of buffer, growing it when needed, then parsePacket loops over
 * the parser that the current TLV mode selects until that parser reports it needs more data. The
 * normal parser drops a leading HTTP header and reads the packet length from the WNS header. A
 * flag word in that packet can switch the following bytes into new-style TLV mode, and a TLV
 * segment with its last bit set switches back. Consumed bytes are shifted to the front, so an
 * unfinished packet always starts at index 0.
 */
package com.tencent.wns.session;

import com.tencent.base.data.Convert;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.BufferUtil;

public class WupBuffer 
{
	private static String TAG = "WupBuffer";
	
	private static final int INTEGER_LENGTH = 4;
	private static final int SHORT_LENGTH = 2;
	
	private static final int TLV_MASK 			= 0x10;
	private static final int TLV_NEW_MASK 		= 0x00080000;
	
	private static final int TLV_FLAG_LAST_MASK 			= 0x01;
	private static final int TLV_FLAG_COMPRESS_MASK 		= 0x02;
	private static final int TLV_FLAG_UNCOMPRESS_MASK 		= 0x00;
	
	private static final int TLV_LEN_LENGTH 			= 4;
	private static final int TLV_FLAG_LENGTH 			= 1;
	private static final int TLV_UNCOMPRESS_LEN_LENGTH 	= 4;
	
	/**
	 * Bytes received but not yet consumed occupy buffer[0..position); position is both the fill
	 * count and the next write index.
	 */
	byte[] buffer = null; 
	int position = 0;
	
	private static final int MIN_TCP_PACKAGE_HEADER_LENGTH = 8;
	private static final int MAX_HTTP_PACKAGE_HEADER_LENGTH = 2048;
	
	private static final int WNS_CONTENT_VERSION_POS = 8;
	private static final int WNS_CONTENT_FLAG_POS = 10;
	private static final int WNS_CONTENT_B2_LENGTH_POS = 26;
	
	private WupBufferSink mSink = null;
	
	private static final int NO_TLVMODE = 0;
	private static final int OLD_TLVMODE = 1;
	private static final int NEW_TLVMODE = 2;
	
	/**
	 * Chooses the parser for the next packet: set from the flag word of a normal packet, and
	 * cleared by a TLV segment carrying the last flag or by reset().
	 */
	private int mTlvMode = NO_TLVMODE;

	/**
	 * If the initial allocation throws OutOfMemoryError, buffer stays null and both append and
	 * removeToBegin return without doing anything.
	 */
	public WupBuffer(WupBufferSink sink, int bufferSize)
	{
		try
		{
			mSink = sink;			
			buffer = new byte[bufferSize];
		}
		catch(OutOfMemoryError e)
		{	
			WnsLog.e(TAG, "WupBuffer init failed", e);
		}
	}
	/**
	 * Discards the first oldPos bytes by copying the rest to the start and setting position to the
	 * remaining count; e.g. position 30 and oldPos 12 leave 18 bytes at index 0. Callers pass at
	 * most position.
	 */
	private void removeToBegin(int oldPos)
	{
		if(buffer == null)
			return;
		
		int len = position - oldPos;
		
		position = 0;
		
		for(int i = 0; i < len; ++i)
		{
			buffer[position++] = buffer[oldPos+i];
		}
	}
	
	/**
	 * If growing throws OutOfMemoryError, it is logged and the new bytes are dropped, but parsing
	 * still runs on what was already held; only the parsers throw WnsSocketExecption.
	 */
	public void append(byte[] theBuffer)throws WnsSocketExecption
	{
		if(buffer == null)
			return;
		
		int bufferSize = theBuffer.length;
		
		// The new array is exactly position + bufferSize long, so every later append that
		// overflows reallocates again.
		if(buffer.length - position < bufferSize)
		{
			try
			{
				//如果缓冲区长度不够 
				byte[] preBuffer = buffer;
				//创建新的数组
				byte[] tempBuffer = new byte[position + bufferSize];
				//将旧的数组拷到新的数组
				System.arraycopy(preBuffer, 0, tempBuffer, 0, position); 
				System.arraycopy(theBuffer, 0, tempBuffer, position , bufferSize);
				//替换旧的buffer数组
				buffer = tempBuffer;
				position += bufferSize;
			}
			catch(OutOfMemoryError e)
			{
				WnsLog.e(TAG, "append new byte fail", e);
			}
		}
		else
		{
			//将新接收到的数据放入buffer
			System.arraycopy(theBuffer, 0, buffer, position, bufferSize); 
			position += bufferSize;
		}
		//拆包
		parsePacket();
	}
	/**
	 * Each parser returns true after consuming one packet, so the loop drains every complete
	 * packet. A parser that changes mTlvMode makes the next pass use the other parser.
	 */
	private void parsePacket() throws WnsSocketExecption
	{
		boolean bContinue = true;
		
		while(bContinue)
		{
			if(mTlvMode == OLD_TLVMODE)
				bContinue = parseTlvPacket();
			else if(mTlvMode == NEW_TLVMODE)
				bContinue = parseNewTlvPacket();
			else
				bContinue = parseNormalPacket();
		}
	}
	/**
	 * Returns -1 when more bytes are needed, otherwise the length Convert.bytesToUint reads from
	 * the WNS header. A stream that starts with an HTTP header but shows no header end after 2048
	 * bytes, or that lacks a WNS head, is rejected with code 517.
	 */
	private long getPacketLen() throws WnsSocketExecption
	{
		//如果接收的数据不足8个字节，则返回
		if(position < MIN_TCP_PACKAGE_HEADER_LENGTH)
		{
			if(position!=0)
				WnsLog.i(TAG,  "getPacketLen [position = " + position+"] < TCP_PACKAGE_HEADER_LENGTH("+MIN_TCP_PACKAGE_HEADER_LENGTH+")");
			return -1;
		}
		//如果是http包
		if(BufferUtil.isHttpHead(buffer))
		{
			int index = BufferUtil.findHttpHeaderEndFromByte(buffer);
			if(index > 0)
			{
				// After the header is cut the remainder may be shorter than the 8-byte minimum, so
				// waiting continues.
				removeToBegin(index-1);
				if(position < MIN_TCP_PACKAGE_HEADER_LENGTH)
				{
					return -1;
				}
			}
			else
			{
				if(position > MAX_HTTP_PACKAGE_HEADER_LENGTH)
				{
					//当接收的数据超过最大的http包头长度时，则认为包错误
					WnsLog.i(TAG, "HTTP CONTENT : " + Convert.bytesToASCIIString(buffer, MAX_HTTP_PACKAGE_HEADER_LENGTH));
					throw new WnsSocketExecption("wrong packet，cannot find http header end", 517);
				}
				else
				{
					//继续等待，等待接收http包头
					return -1;
				}
			}
		}
		//判断是否为wns包
		if(!BufferUtil.isWNSHead(buffer))
		{
			WnsLog.i(TAG, "no wns head: " + Convert.bytesToHexStr(buffer, MAX_HTTP_PACKAGE_HEADER_LENGTH));
			throw new WnsSocketExecption("wrong packet，no wns head", 517);
		}
		//返回包体长度
		return Convert.bytesToUint(buffer, INTEGER_LENGTH);
	}
	/**
	 * 解析正常的包
	 */
	private boolean parseNormalPacket() throws WnsSocketExecption
	{
		// MaxPacketSize is read from settings on every call, so a changed setting applies to the
		// next packet.
		int MaxPacketSize = (int)ConfigManager.getInstance().getSetting().getLong("MaxPacketSize");
		//获取包体长度
		long packetlen = getPacketLen();
		
		if(packetlen == -1)
		{
			return false;
		}
		
		// A length under 8 or over MaxPacketSize is treated as a corrupt stream rather than waited
		// on.
		if(packetlen < MIN_TCP_PACKAGE_HEADER_LENGTH || packetlen > MaxPacketSize)
		{
			throw new WnsSocketExecption("[wrong packetlen = " + packetlen + "]", 
				517);
		}
		//如果接收的字节数小于包体长度，则继续等待
		if(packetlen > position)
		{			
			// For version 4 and up, the sequence number is read from the partial bytes so the sink
			// can start a timeout. It follows the 2-byte key length at offset 26, the key bytes
			// and one 4-byte field: a key length of 16 puts seqNo at 26+2+16+4 = 48, readable once
			// position reaches 52. This repeats on each append until the packet completes.
			if(position >= WNS_CONTENT_B2_LENGTH_POS && buffer[WNS_CONTENT_VERSION_POS] >= 4)//版本号不小于4时才解析序列号
			{
				int B2KeyLengthPos = WNS_CONTENT_B2_LENGTH_POS;
				short B2KeyLength = Convert.bytesToShort(buffer, B2KeyLengthPos);
				if(B2KeyLength >= 0 && position >= B2KeyLengthPos + SHORT_LENGTH + B2KeyLength + INTEGER_LENGTH + INTEGER_LENGTH)
				{
					WnsLog.i(TAG, "[package size = " + packetlen + " position = " + position+"]");
					
					int index = B2KeyLengthPos+2+B2KeyLength+INTEGER_LENGTH;					
					int seqNo = Convert.bytesToInt(buffer, index);
					
					if(this.mSink != null)
					{
						this.mSink.OnAddTimeOut(seqNo);
					}
				}
			}
			return false;
		}
		
		// The flag word at offset 10 decides whether the bytes after this packet are parsed as
		// new-style TLV segments.
		int flag = Convert.bytesToInt(buffer, WNS_CONTENT_FLAG_POS);
		
		if((flag & TLV_NEW_MASK)==TLV_NEW_MASK)
		{
			mTlvMode = NEW_TLVMODE;
		}
		else
			mTlvMode = NO_TLVMODE;
		
		//进入这段代码表示已经接收到数据包中数据，可以解析并且删除拆包成功的数据
		
		WnsLog.i(TAG, "parseNormalPacket [packetLen = " + packetlen + "]");
		
		// The whole packet, header included, is copied out first because removeToBegin overwrites
		// these bytes.
		byte[] recvBuf = new byte[(int)packetlen];
		
		System.arraycopy(buffer, 0, recvBuf, 0, (int)packetlen);
		//通知调用者
		if(this.mSink != null)
		{
			this.mSink.OnRecvDownStream(recvBuf);
		}
		//移除已经拆包成功的数据
		removeToBegin((int)packetlen);
		
		//移除后可能还有可以拆成功的数据，返回true，程序会继续循环，解析数据
		return true;
	}

	/**
	 * New-style segment: a 4-byte length at offset 1 covering the whole segment, a flag byte at
	 * offset 5, a 4-byte uncompressed length only when compressed, then the payload and one
	 * trailing byte. The length must lie in 7..MaxPacketSize.
	 */
	private boolean parseNewTlvPacket() throws WnsSocketExecption
	{
		int MaxPacketSize = (int)ConfigManager.getInstance().getSetting().getLong("MaxPacketSize");
		//如果还小于6个字节，则返回，等待接收
		if(position < 6)
			return false;
		
		int packetlen = Convert.bytesToInt(buffer, 1);
		
		if(packetlen < 7 || packetlen > MaxPacketSize)
		{
			throw new WnsSocketExecption("parseNewTlvPacket() [wrong packetlen = " + packetlen + "]", 
					517);
		}
		//如果接收到字节数小于数据包长度，则继续等待接收
		if(packetlen > position)
			return false;
		
		int pos = 5;
		//是否压缩
		boolean isCompressed = false;
		//是否是最后一个包
		boolean isLast = false;			
		//未压缩长度
		int unCompressLen = 0;
		//满足最后一个包标志
		if((buffer[pos] & TLV_FLAG_LAST_MASK) == TLV_FLAG_LAST_MASK)
		{
			isLast = true;
			// The last segment returns parsing to normal packets for whatever bytes follow it.
			mTlvMode = NO_TLVMODE;
		}
		
		if((buffer[pos] & TLV_FLAG_COMPRESS_MASK) == TLV_FLAG_COMPRESS_MASK)
		{
			isCompressed = true;
		}
		else if((buffer[pos] & TLV_FLAG_UNCOMPRESS_MASK) == TLV_FLAG_UNCOMPRESS_MASK)
		{
			isCompressed = false;
		}
		pos += 1;
		//获取未压缩前数据的长度
		if(isCompressed)
		{
			unCompressLen = Convert.bytesToInt(buffer, pos);
			pos += TLV_UNCOMPRESS_LEN_LENGTH;
		}
		if(unCompressLen > MaxPacketSize)
		{
			throw new WnsSocketExecption("parseNewTlvPacket() wrong unCompressLen = " + unCompressLen, 
					517);
		}
		//减去报文头和包尾的长度
		int compressLen = packetlen-pos-1;

		WnsLog.i(TAG, "parseNewTlvPacket [packetLen = " + packetlen +
				",compressLen = " + compressLen + ", unCompressLen = " + unCompressLen
				+ ",isCompressed = " + isCompressed + ",isLast = " + isLast + "]");
		//取出真实的包数据
		byte[] recvBuf = new byte[compressLen];
		System.arraycopy(buffer, pos, recvBuf, 0, compressLen);
		
		boolean bRet = false;
		//调用者调用
		if(mSink != null)
			bRet = mSink.OnRecvTlv(isCompressed, isLast, unCompressLen, recvBuf);
		
		// A false result, including when there is no sink, aborts with code 517 and leaves the
		// segment in the buffer.
		if(!bRet)
		{
			WnsLog.i(TAG, "tlv new packet decode error: " + Convert.bytesToHexStr(buffer, packetlen));
			throw new WnsSocketExecption("tlv new packet decode error", 
					517);
		}
		
		removeToBegin(packetlen);
		
		return true;
	}
	/**
	 * Older segment: a 4-byte length at offset 0 covering the whole segment, a flag byte at offset
	 * 4, a 4-byte uncompressed length only when compressed, then the payload with no trailing
	 * byte.
	 */
	private boolean parseTlvPacket()throws WnsSocketExecption
	{
		int MaxPacketSize = (int)ConfigManager.getInstance().getSetting().getLong("MaxPacketSize");
		
		if(position < TLV_LEN_LENGTH + TLV_FLAG_LENGTH)
			return false;
		
		int packetlen = Convert.bytesToInt(buffer);
		
		if(packetlen < TLV_LEN_LENGTH + TLV_FLAG_LENGTH || packetlen > MaxPacketSize)
		{
			throw new WnsSocketExecption("parseTlvPacket() [wrong packetlen = " + packetlen + "]", 
					517);
		}
		
		if(packetlen > position)
			return false;
		
		int pos = 4;
		
		boolean isCompressed = false;
		boolean isLast = false;			
		int unCompressLen = 0;
		
		if((buffer[pos] & TLV_FLAG_LAST_MASK) == TLV_FLAG_LAST_MASK)
		{
			isLast = true;
			mTlvMode = NO_TLVMODE;
		}
		
		if((buffer[pos] & TLV_FLAG_COMPRESS_MASK) == TLV_FLAG_COMPRESS_MASK)
		{
			isCompressed = true;
		}
		else if((buffer[pos] & TLV_FLAG_UNCOMPRESS_MASK) == TLV_FLAG_UNCOMPRESS_MASK)
		{
			isCompressed = false;
		}
		pos += 1;
		
		if(isCompressed)
		{
			unCompressLen = Convert.bytesToInt(buffer, pos);
			pos += TLV_UNCOMPRESS_LEN_LENGTH;
		}
		if(unCompressLen > MaxPacketSize)
		{
			throw new WnsSocketExecption("parseTlvPacket() wrong unCompressLen = " + unCompressLen, 
					517);
		}
		// E.g. a compressed 40-byte segment yields 40 - 9 = 31 payload bytes.
		int compressLen = packetlen-pos;

		WnsLog.i(TAG, "parseTlvPacket [packetLen = " + packetlen +
				",compressLen = " + compressLen + ", unCompressLen = " + unCompressLen
				+ ",isCompressed = " + isCompressed + ",isLast = " + isLast + "]");
		
		byte[] recvBuf = new byte[compressLen];
		System.arraycopy(buffer, pos, recvBuf, 0, compressLen);
		
		boolean bRet = false;
				
		if(mSink != null)
			bRet = mSink.OnRecvTlv(isCompressed, isLast, unCompressLen, recvBuf);
		
		if(!bRet)
		{
			WnsLog.i(TAG, "tlv packet decode error: " + Convert.bytesToHexStr(buffer, packetlen));
			throw new WnsSocketExecption("tlv packet decode error", 
					517);
		}
		
		removeToBegin(packetlen);
		
		return true;
	}
	
	/**
	 * Drops any buffered partial packet and returns to normal parsing; the array keeps its current
	 * size.
	 */
	public void reset()
	{
		//接收到的字节个数为0
		position = 0;
		//重置TLV模式
		mTlvMode = NO_TLVMODE;
	}
}
