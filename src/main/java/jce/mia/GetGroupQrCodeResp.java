/*
 * Response struct for a group QR code: a status code, a message and the code string under tags 0
 * to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGroupQrCodeResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public String qrCode = "";

	public GetGroupQrCodeResp() {
	}

	public GetGroupQrCodeResp(int ret, String errorMsg, String qrCode) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.qrCode = qrCode;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != qrCode) {
			os.write(qrCode, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// The status code is required; the two strings are optional and are skipped on write when
		// null.
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.qrCode = is.readString(2, false);
	}

}
