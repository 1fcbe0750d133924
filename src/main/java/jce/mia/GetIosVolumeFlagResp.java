/*
 * Response struct for the iOS volume flag: a status code, a message and a boolean under tags 0 to
 * 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetIosVolumeFlagResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	/**
	 * Defaults to true, and readFrom passes this value as the fallback, so a missing tag 2 leaves
	 * a fresh instance at true.
	 */
	public boolean flag = true;

	public GetIosVolumeFlagResp() {
	}

	public GetIosVolumeFlagResp(int ret, String errorMsg, boolean flag) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.flag = flag;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		os.write(flag, 2);
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.flag = is.read(this.flag, 2, false);
	}

}
