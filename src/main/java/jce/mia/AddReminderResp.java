/*
 * JCE response with a required int code at tag 0 and optional message and version strings at tags
 * 1 and 2, each left out of the encoding when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddReminderResp extends JceStruct {
	public int ret = 0;
	public String errorMsg = "";
	public String version = "";

	public AddReminderResp() {
	}

	public AddReminderResp(int ret, String errorMsg, String version) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.version = version;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (errorMsg != null) {
			os.write(errorMsg, 1);
		}
		if (version != null) {
			os.write(version, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Only tag 0 causes a decode failure when it is missing.
		ret = is.read(ret, 0, true);
		errorMsg = is.readString(1, false);
		version = is.readString(2, false);
	}

}
