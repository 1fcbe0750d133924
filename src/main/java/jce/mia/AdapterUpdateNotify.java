/*
 * JCE notification that nests an UpdateStatus struct and an UpdateInfo struct after an int at tag
 * 0. writeTo emits each nested struct only when it is set, and readFrom decodes them using the
 * static cache_ instances as type templates.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AdapterUpdateNotify extends JceStruct {
	/**
	 * Shared prototypes handed to the stream so it knows which struct type to decode at tags 1 and
	 * 2; they do not hold any message's data.
	 */
	static UpdateStatus cache_updateStatus = new UpdateStatus();
	static UpdateInfo cache_updateInfo = new UpdateInfo();
	public int empty = 0;
	public UpdateStatus updateStatus = null;
	public UpdateInfo updateInfo = null;

	public AdapterUpdateNotify() {
	}

	public AdapterUpdateNotify(int empty, UpdateStatus updateStatus,
			UpdateInfo updateInfo) {
		this.empty = empty;
		this.updateStatus = updateStatus;
		this.updateInfo = updateInfo;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(empty, 0);
		if (updateStatus != null) {
			os.write(updateStatus, 1);
		}
		if (updateInfo != null) {
			os.write(updateInfo, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		empty = is.read(empty, 0, false);
		updateStatus = (UpdateStatus) is.read(cache_updateStatus, 1, false);
		updateInfo = (UpdateInfo) is.read(cache_updateInfo, 2, false);
	}

}
