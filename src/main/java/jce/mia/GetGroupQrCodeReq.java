/*
 * Request struct for a group QR code, carrying the group id as a long under tag 0 that is always
 * written and read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGroupQrCodeReq extends JceStruct{

	public long gid = 0;

	public GetGroupQrCodeReq() {
	}

	public GetGroupQrCodeReq(long gid) {
		this.gid = gid;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(gid, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.gid = is.read(this.gid, 0, false);
	}

}
