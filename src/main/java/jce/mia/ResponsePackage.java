/*
 * Wraps a response envelope as a JCE struct with thirteen fields at tags 0 to 12: protocol
 * version, platform, ticket id, type, openId, encryption and compression kinds, command, an opaque
 * byte payload, device id, ticket lifetime, sequence number and return code. readFrom requires
 * tags 0, 3, 4, 5, 6, 7 and 8, and the JCE decoder throws when one of them is absent. The other
 * tags fall back to the field's current value. writeTo guards only the optional strings ticketId
 * and deviceId with null checks.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponsePackage extends JceStruct {
	static byte[] sBufferDefault;
	public int protocolVersion;
	public byte platformId;
	public String ticketId;
	public byte type;
	public String openId;
	public byte encryType;
	public byte compressType;
	public int cmd;
	public byte[] sBuffer;
	public String deviceId;
	public long ticketMaxAge;
	public int seq;
	public int retCode;

	static {
		// The one-byte array is only a type prototype, so the decoder reads tag 8 as a byte array.
		sBufferDefault = new byte[1];
		sBufferDefault[0] = 0;
	}

	public ResponsePackage() {
		this.protocolVersion = 0;
		this.platformId = 0;
		this.ticketId = "";
		this.type = 0;
		this.openId = "";
		this.encryType = 0;
		this.compressType = 0;
		this.cmd = 0;
		this.sBuffer = null;

		this.deviceId = "";
		this.ticketMaxAge = 0L;
		this.seq = 0;
		this.retCode = 0;
	}

	public ResponsePackage(int protocolVersion, byte platformId,
			String ticketId, byte type, String openId, byte encryType,
			byte compressType, int cmd, byte[] sBuffer, String deviceId,
			long ticketMaxAge, int seq, int retCode) {
		this.protocolVersion = 0;
		this.platformId = 0;
		this.ticketId = "";
		this.type = 0;
		this.openId = "";
		this.encryType = 0;
		this.compressType = 0;
		this.cmd = 0;
		this.sBuffer = null;

		this.deviceId = "";
		this.ticketMaxAge = 0L;
		this.seq = 0;
		this.retCode = 0;
		this.protocolVersion = protocolVersion;
		this.platformId = platformId;
		this.ticketId = ticketId;
		this.type = type;
		this.openId = openId;
		this.encryType = encryType;
		this.compressType = compressType;
		this.cmd = cmd;
		// The payload array is stored by reference, so later changes to the caller's array show up
		// in what writeTo emits.
		this.sBuffer = sBuffer;
		this.deviceId = deviceId;
		this.ticketMaxAge = ticketMaxAge;
		this.seq = seq;
		this.retCode = retCode;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.protocolVersion, 0);
		stream.write(this.platformId, 1);
		if (this.ticketId != null)
			stream.write(this.ticketId, 2);
		stream.write(this.type, 3);
		// openId and sBuffer are written without a null check, matching readFrom, where tags 4 and
		// 8 are required.
		stream.write(this.openId, 4);
		stream.write(this.encryType, 5);
		stream.write(this.compressType, 6);
		stream.write(this.cmd, 7);
		stream.write(this.sBuffer, 8);
		if (this.deviceId != null)
			stream.write(this.deviceId, 9);
		stream.write(this.ticketMaxAge, 10);
		stream.write(this.seq, 11);
		stream.write(this.retCode, 12);
	}

	public void readFrom(JceInputStream stream) {
		// The required flag true turns a missing tag into a decode error instead of a silent
		// default.
		this.protocolVersion = stream.read(this.protocolVersion, 0,
				true);
		this.platformId = stream.read(this.platformId, 1, false);
		this.ticketId = stream.readString(2, false);
		this.type = stream.read(this.type, 3, true);
		this.openId = stream.readString(4, true);
		this.encryType = stream.read(this.encryType, 5, true);
		this.compressType = stream.read(this.compressType, 6, true);
		this.cmd = stream.read(this.cmd, 7, true);
		this.sBuffer = stream.read(sBufferDefault, 8,
				true);
		this.deviceId = stream.readString(9, false);
		this.ticketMaxAge = stream.read(this.ticketMaxAge, 10,
				false);
		this.seq = stream.read(this.seq, 11, false);
		this.retCode = stream.read(this.retCode, 12, false);
	}
}
