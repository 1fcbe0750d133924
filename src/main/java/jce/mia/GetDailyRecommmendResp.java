/*
 * Carries a daily-recommendation result as a JCE struct: a status code and three strings under
 * tags 0 to 3, which writeTo and readFrom must keep in step.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDailyRecommmendResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public String imageUrl = "";
	public String clickUrl = "";

	public GetDailyRecommmendResp() {
	}

	public GetDailyRecommmendResp(int ret, String errorMsg, String imageUrl, String clickUrl) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.imageUrl = imageUrl;
		this.clickUrl = clickUrl;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		// Null strings are skipped, so only tag 0 is sure to be on the wire, and readFrom requires
		// only that tag.
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != imageUrl) {
			os.write(imageUrl, 2);
		}
		if (null != clickUrl) {
			os.write(clickUrl, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.imageUrl = is.readString(2, false);
		this.clickUrl = is.readString(3, false);
	}

}
