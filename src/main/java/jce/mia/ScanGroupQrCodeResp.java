/*
 * Returns the result of a group QR code scan as a JCE struct, with a return code at tag 0 and an
 * optional error message at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ScanGroupQrCodeResp extends JceStruct {
	public int ret;
	public String errorMsg;

	public ScanGroupQrCodeResp() {
		this.ret = 0;
		this.errorMsg = "";
	}

	public ScanGroupQrCodeResp(int ret, String errorMsg) {
		this.ret = 0;
		this.errorMsg = "";
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.ret, 0);
		if (this.errorMsg != null)
			stream.write(this.errorMsg, 1);
	}

	public void readFrom(JceInputStream stream) {
		// Tag 0 is required, so a reply without a return code fails to decode.
		this.ret = stream.read(this.ret, 0, true);
		this.errorMsg = stream.readString(1, false);
	}
}
