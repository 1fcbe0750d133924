/*
 * Sends a single QR code string as JCE tag 0. A null qrCode is not written, and readFrom accepts
 * the tag's absence.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ScanGroupQrCodeReq extends JceStruct {
	public String qrCode;

	public ScanGroupQrCodeReq() {
		this.qrCode = "";
	}

	public ScanGroupQrCodeReq(String qrCode) {
		this.qrCode = "";
		this.qrCode = qrCode;
	}

	public void writeTo(JceOutputStream stream) {
		if (this.qrCode != null)
			stream.write(this.qrCode, 0);
	}

	public void readFrom(JceInputStream stream) {
		this.qrCode = stream.readString(0, false);
	}
}
