/*
 * Response struct for custom skill labels: a status code under tag 0, a message under tag 1 and a
 * list of label strings under tag 2, with only the code required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetLabelCustomSkillResp extends JceStruct{

	public int ret = 0;
	public String msg = "";
	public ArrayList<String> labels = null;

	public GetLabelCustomSkillResp() {
	}

	public GetLabelCustomSkillResp(int ret, String msg, ArrayList<String> labels) {
		this.ret = ret;
		this.msg = msg;
		this.labels = labels;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != msg) {
			os.write(msg, 1);
		}
		if (null != labels) {
			os.write(labels, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.msg = is.readString(1, false);
		this.labels = (ArrayList<String>) is.read(cache_labels, 2, false);
	}

	/**
	 * One empty string marks the list's element type for the reader decoding tag 2.
	 */
	static ArrayList<String> cache_labels = new ArrayList<String>();
	static {
		cache_labels.add("");
	}

}
