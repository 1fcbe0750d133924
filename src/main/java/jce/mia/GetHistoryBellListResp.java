/*
 * Response struct for the bell history: a status code, a message and a list of BellList under tags
 * 0 to 2, with only the status code required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetHistoryBellListResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public ArrayList<BellList> bells = null;

	public GetHistoryBellListResp() {
	}

	public GetHistoryBellListResp(int ret, String errorMsg, ArrayList<BellList> bells) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.bells = bells;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != bells) {
			os.write(bells, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.bells = (ArrayList<BellList>) is.read(cache_bells, 2, false);
	}

	/**
	 * One blank BellList acts as the element prototype for decoding tag 2, so the list must keep
	 * that entry.
	 */
	static ArrayList<BellList> cache_bells = new ArrayList<BellList>();
	static {
		cache_bells.add(new BellList());
	}

}
