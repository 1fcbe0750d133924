/*
 * Response struct for group info: a status code, a message, a long id and a GroupInfo list under
 * tags 0 to 3; the id is always written, and the string and list only when non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetGroupInfoResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public long gid = 0;
	public ArrayList<GroupInfo> groups = null;

	public GetGroupInfoResp() {
	}

	public GetGroupInfoResp(int ret, String errorMsg, long gid, ArrayList<GroupInfo> groups) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.gid = gid;
		this.groups = groups;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		os.write(gid, 2);
		if (null != groups) {
			os.write(groups, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		// Optional, so if tag 2 is missing, gid keeps its current value.
		this.gid = is.read(this.gid, 2, false);
		this.groups = (ArrayList<GroupInfo>) is.read(cache_groups, 3, false);
	}

	/**
	 * Prototype whose single blank GroupInfo tells the reader how to decode the list items.
	 */
	static ArrayList<GroupInfo> cache_groups = new ArrayList<GroupInfo>();
	static {
		cache_groups.add(new GroupInfo());
	}

}
