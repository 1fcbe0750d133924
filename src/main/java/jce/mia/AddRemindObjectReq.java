/*
 * JCE request with two optional strings, a nickname at tag 0 and a picture URL at tag 1; each is
 * left out of the encoding when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddRemindObjectReq extends JceStruct {
	public String nickname = "";
	public String picUrl = "";

	public AddRemindObjectReq() {
	}

	public AddRemindObjectReq(String nickname, String picUrl) {
		this.nickname = nickname;
		this.picUrl = picUrl;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (nickname != null) {
			os.write(nickname, 0);
		}
		if (picUrl != null) {
			os.write(picUrl, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Both reads are optional, matching the conditional writes.
		nickname = is.readString(0, false);
		picUrl = is.readString(1, false);
	}

}
