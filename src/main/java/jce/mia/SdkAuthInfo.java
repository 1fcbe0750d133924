/*
 * Packs three device strings (sn, mac, chipId) and an int expire value into JCE tags 0 to 3, all
 * optional when reading.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SdkAuthInfo extends JceStruct {
	public String sn;
	public String mac;
	public String chipId;
	public int expire;

	public SdkAuthInfo() {
		this.sn = "";
		this.mac = "";
		this.chipId = "";
		this.expire = 0;
	}

	public SdkAuthInfo(String sn, String mac, String chipId, int expire) {
		this.sn = "";
		this.mac = "";
		this.chipId = "";
		this.expire = 0;
		this.sn = sn;
		this.mac = mac;
		this.chipId = chipId;
		this.expire = expire;
	}

	public void writeTo(JceOutputStream stream) {
		// Null strings are skipped rather than written, so the tag is simply absent from the
		// output.
		if (this.sn != null)
			stream.write(this.sn, 0);
		if (this.mac != null)
			stream.write(this.mac, 1);
		if (this.chipId != null)
			stream.write(this.chipId, 2);
		stream.write(this.expire, 3);
	}

	public void readFrom(JceInputStream stream) {
		this.sn = stream.readString(0, false);
		this.mac = stream.readString(1, false);
		this.chipId = stream.readString(2, false);
		// An absent tag 3 leaves expire at its prior value, which is 0 for a fresh instance.
		this.expire = stream.read(this.expire, 3, false);
	}
}
