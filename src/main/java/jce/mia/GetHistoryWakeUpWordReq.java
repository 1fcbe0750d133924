/*
 * Request struct for wake-up word history, holding one int under tag 0 that writeTo always encodes
 * and readFrom reads as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetHistoryWakeUpWordReq extends JceStruct{

	public int empty = 0;

	public GetHistoryWakeUpWordReq() {
	}

	public GetHistoryWakeUpWordReq(int empty) {
		this.empty = empty;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(empty, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.empty = is.read(this.empty, 0, false);
	}

}
