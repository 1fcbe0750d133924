/*
 * Carries one command example for a skill: an integer id and two strings, written under tags 0, 1
 * and 2 in that order. All three tags are required on read, and readFrom passes the current iId as
 * the fallback for the integer read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SkillCmdExample extends JceStruct {

	public int iId = 0;
	public String sPurpose = "";
	public String sExample = "";

    public SkillCmdExample() {
	}

	public SkillCmdExample(int iId, String sPurpose, String sExample) {
		this.iId = iId;
		this.sPurpose = sPurpose;
		this.sExample = sExample;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(iId, 0);
        _os.write(sPurpose, 1);
        _os.write(sExample, 2);
	}

    public void readFrom(JceInputStream _is) {
        iId =  _is.read(iId, 0, true);
        sPurpose = _is.readString(1, true);
        sExample = _is.readString(2, true);
	}
}
