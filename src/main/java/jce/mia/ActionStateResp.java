/*
 * Result of an action-state call as a JCE struct: an int code at tag 0 and two text fields at tags
 * 1 and 2. writeTo encodes them in tag order and readFrom decodes them in the same order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActionStateResp extends JceStruct {
	public int ret = 0;
	public String errorMsg = "";
	public String result = "";

	public ActionStateResp() {
	}

	public ActionStateResp(int ret, String errorMsg, String result) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.result = result;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (errorMsg != null) {
			os.write(errorMsg, 1);
		}
		if (result != null) {
			os.write(result, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// All three tags are optional on read.
		ret = is.read(ret, 0, false);
		errorMsg = is.readString(1, false);
		result = is.readString(2, false);
	}

}
