/*
 * Request struct for custom skill labels whose only field is a string under tag 0; writeTo omits
 * it when null, and readFrom treats it as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetLabelCustomSkillReq extends JceStruct{

	public String empty = "";

	public GetLabelCustomSkillReq() {
	}

	public GetLabelCustomSkillReq(String empty) {
		this.empty = empty;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (null != empty) {
			os.write(empty, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.empty = is.readString(0, false);
	}

}
