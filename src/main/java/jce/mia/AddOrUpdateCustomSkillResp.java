/*
 * JCE response with a required int code at tag 0, an optional message at tag 1, an optional list
 * of strings at tag 2 and a long at tag 3. writeTo skips null references but always writes the
 * code and the long.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AddOrUpdateCustomSkillResp extends JceStruct {

	/**
	 * The static block fills this with one empty string so the decoder knows that tag 2 holds
	 * strings.
	 */
	static ArrayList<String> cache_repeatList;
	public int ret = 0;
	public String msg = "";
	public ArrayList<String> repeatList = null;
	public long id = 0;

	public AddOrUpdateCustomSkillResp() {
	}

	public AddOrUpdateCustomSkillResp(int ret, String msg,
			ArrayList<String> repeatList, long id) {
		this.ret = ret;
		this.msg = msg;
		this.repeatList = repeatList;
		this.id = id;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (msg != null) {
			os.write(msg, 1);
		}
		if (repeatList != null) {
			os.write(repeatList, 2);
		}
		os.write(id, 3);
	}

	@Override
	public void readFrom(JceInputStream is) {
		ret = is.read(ret, 0, true);
		msg = is.readString(1, false);
		repeatList = (ArrayList<String>) is.read(cache_repeatList, 2, false);
		// The read is optional, so id keeps its current value when tag 3 is absent.
		id = is.read(id, 3, false);
	}
	static {
		cache_repeatList = new ArrayList();
		cache_repeatList.add("");
	}
}
