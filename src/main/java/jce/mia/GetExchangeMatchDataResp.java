/*
 * Response struct for exchange match data: a status code under tag 0, a message under tag 1 and a
 * data string under tag 2, with the same tags in writeTo and readFrom.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetExchangeMatchDataResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public String data = "";

	public GetExchangeMatchDataResp() {
	}

	public GetExchangeMatchDataResp(int ret, String errorMsg, String data) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.data = data;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != data) {
			os.write(data, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Only the status code is read as required; the two strings are optional, matching how
		// writeTo skips them when null.
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.data = is.readString(2, false);
	}

}
