/*
 * Holds a push-registration request and converts it to and from tagged JCE binary form. The
 * request carries device identifiers, push on/off and do-not-disturb settings, and vendor push
 * tokens. writeTo emits each field under a fixed numeric tag from 0 to 12 and skips any null array
 * or string. readFrom reads the same tags back, so the tag numbers in the two methods must stay
 * paired. The static one-byte arrays are byte-array templates for reading tags 0 and 1.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 上传手机标识请求
 * 
 */
public final class WnsCmdPushRegisterReq extends JceStruct {

	public byte UID[] = null;
	public byte devicetoken[] = null;
	public boolean onoff = true;
	/**
	 * 是否开启DND功能
	 */
	public boolean dnd = true;
	/**
	 * DND功能开始时间
	 */
	public short dnd_begin = 0;
	/**
	 * DND功能结束时间
	 */
	public short dnd_end = 0;
	public String sUID = "";
	public int onoff_flag = 1;
	public String Wp8Uri = "";
	public short scene = 0;
	public String push_template = "";
	// 小米手机推送
	public String mi_regid = "";
	// 华为手机推送
	public String huawei_token = "";

	public WnsCmdPushRegisterReq() {
	}

	public WnsCmdPushRegisterReq(byte[] UID, byte[] devicetoken, boolean onoff, boolean dnd, short dnd_begin, short dnd_end, String sUID, int onoff_flag, String Wp8Uri, short scene, String push_template, String mi_regid, String huawei_token) {
		this.UID = UID;
		this.devicetoken = devicetoken;
		this.onoff = onoff;
		this.dnd = dnd;
		this.dnd_begin = dnd_begin;
		this.dnd_end = dnd_end;
		this.sUID = sUID;
		this.onoff_flag = onoff_flag;
		this.Wp8Uri = Wp8Uri;
		this.scene = scene;
		this.push_template = push_template;
		this.mi_regid = mi_regid;
		this.huawei_token = huawei_token;
	}

	/**
	 * Tags follow field order, and the receiver decodes by tag, so renumbering a tag here without
	 * the same change in readFrom breaks compatibility with peers.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.UID) {
			_os.write(this.UID, 0);
		}
		if (null != this.devicetoken) {
			_os.write(this.devicetoken, 1);
		}
		// Primitive fields are always written, so with defaults onoff and dnd go out as true and
		// both DND times go out as 0.
		_os.write(this.onoff, 2);
		_os.write(this.dnd, 3);
		_os.write(this.dnd_begin, 4);
		_os.write(this.dnd_end, 5);
		if (null != this.sUID) {
			_os.write(this.sUID, 6);
		}
		_os.write(this.onoff_flag, 7);
		if (null != this.Wp8Uri) {
			_os.write(this.Wp8Uri, 8);
		}
		_os.write(this.scene, 9);
		if (null != this.push_template) {
			_os.write(this.push_template, 10);
		}
		if (null != this.mi_regid) {
			_os.write(this.mi_regid, 11);
		}
		if (null != this.huawei_token) {
			_os.write(this.huawei_token, 12);
		}
	}

	/**
	 * Every tag is read as optional, and primitive reads pass the current field value as the
	 * fallback, so an absent tag 7 leaves onoff_flag at its initial value of 1.
	 */
	public void readFrom(JceInputStream _is) {
		this.UID = _is.read(cache_UID, 0, false);
		this.devicetoken = _is.read(cache_devicetoken, 1, false);
		this.onoff = _is.read(this.onoff, 2, false);
		this.dnd = _is.read(this.dnd, 3, false);
		this.dnd_begin = _is.read(this.dnd_begin, 4, false);
		this.dnd_end = _is.read(this.dnd_end, 5, false);
		this.sUID = _is.readString(6, false);
		this.onoff_flag = _is.read(this.onoff_flag, 7, false);
		this.Wp8Uri = _is.readString(8, false);
		this.scene = _is.read(this.scene, 9, false);
		this.push_template = _is.readString(10, false);
		this.mi_regid = _is.readString(11, false);
		this.huawei_token = _is.readString(12, false);
	}

	static byte cache_UID[];

	static {
		cache_UID = new byte[1];
		cache_UID[0] = 0;
	}

	static byte cache_devicetoken[];

	static {
		cache_devicetoken = new byte[1];
		cache_devicetoken[0] = 0;
	}
}
