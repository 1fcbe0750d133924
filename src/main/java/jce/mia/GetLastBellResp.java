/*
 * Response struct for the most recent bell: a status code, a message and a nested Bell struct
 * under tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetLastBellResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public Bell bell = null;

	public GetLastBellResp() {
	}

	public GetLastBellResp(int ret, String errorMsg, Bell bell) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.bell = bell;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != bell) {
			os.write(bell, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.bell = (Bell) is.read(cache_bell, 2, false);
	}

	/**
	 * A blank Bell handed to the reader as the prototype for decoding the nested struct under tag
	 * 2.
	 */
	static Bell cache_bell = new Bell();

}
