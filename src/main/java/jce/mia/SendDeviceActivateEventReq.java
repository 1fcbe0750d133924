/*
 * Reports a device activation with its sid, serial number, MAC address and version under JCE tags
 * 0 to 3. Every field is written without a null check and every tag is required on read, so
 * decoding throws if any of the four is missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 音箱激活后调用激活上报请求
 */
public final class SendDeviceActivateEventReq extends JceStruct
{
	public long sid = 0L;

	public String sn = "";

	/**
	 * 音箱mac地址信息
	 */
	public String mac = "";

	public String version = "";

	public SendDeviceActivateEventReq()
	{
	}

	public SendDeviceActivateEventReq(long sid, String sn, String mac, String version)
	{
		this.sid = sid;
		this.sn = sn;
		this.mac = mac;
		this.version = version;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(sid, 0);
		_os.write(sn, 1);
		_os.write(mac, 2);
		_os.write(version, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.sid = _is.read(this.sid, 0, true);
		this.sn = _is.readString(1, true);
		this.mac = _is.readString(2, true);
		this.version = _is.readString(3, true);
	}
}
