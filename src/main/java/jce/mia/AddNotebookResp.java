/*
 * JCE response that pairs a required int code at tag 0 with an optional message at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddNotebookResp extends JceStruct {
	public int ret = 0;
	public String errorMsg = "";

	public AddNotebookResp() {
	}

	public AddNotebookResp(int ret, String errorMsg) {
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		// A null message is omitted, which leaves tag 1 absent in the encoding.
		if (errorMsg != null) {
			os.write(errorMsg, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		ret = is.read(ret, 0, true);
		errorMsg = is.readString(1, false);
	}

}
