/*
 * JCE response that returns an int code at tag 0 (required on read), an optional message at tag 1
 * and an optional RemindObject struct at tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddRemindObjectResp extends JceStruct {
	/**
	 * Prototype used by readFrom to decode tag 2 as a RemindObject; it is shared across instances.
	 */
	static RemindObject cache_remindObject = new RemindObject();
	public int ret = 0;
	public String errorMsg = "";
	public RemindObject remindObject = null;

	public AddRemindObjectResp() {
	}

	public AddRemindObjectResp(int ret, String errorMsg,
			RemindObject remindObject) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.remindObject = remindObject;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (errorMsg != null) {
			os.write(errorMsg, 1);
		}
		// Skipped when null; readFrom accepts the absent tag.
		if (remindObject != null) {
			os.write(remindObject, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		ret = is.read(ret, 0, true);
		errorMsg = is.readString(1, false);
		remindObject = (RemindObject) is.read(cache_remindObject, 2, false);
	}

}
