package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request with one int at tag 0, always written and read as optional.
 */
public final class GetGroupInfoReq extends JceStruct{

	public int empty = 0;

	public GetGroupInfoReq() {
	}

	public GetGroupInfoReq(int empty) {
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
