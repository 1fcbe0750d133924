/*
 * Describes one skill as a tagged struct. Tags 0 to 2 (id, package id, name) are always written
 * and are required on read, while tags 3 to 11 are optional. writeTo skips any optional reference
 * field that is null. readFrom reads nested structs through the static templates, which tell the
 * stream each target type.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SkillInfo extends JceStruct {

	// Sample instances that tell the stream which struct type to decode
	static SplitInfo1 splitInfo1Template = new SplitInfo1();
	static SplitInfo2 splitInfo2Template = new SplitInfo2();
	static SplitInfo3 splitInfo3Template = new SplitInfo3();
	static SkillAuthState authStateTemplate = new SkillAuthState();

	public int iId = 0;
	public String sPkgId = "";
	public String sName = "";
	public String sCategory = "";
	public String sProvider = "";
	public String sIconUrl = "";
	public String sIntroduce = "";
	public SplitInfo1 stSplitInfo1 = null;
	public SplitInfo2 stSplitInfo2 = null;
	public SplitInfo3 stSplitInfo3 = null;
	public boolean bIsNew = false;
	public SkillAuthState stAuthState = null;

    public SkillInfo() {
	}

	public SkillInfo(int iId, String sPkgId, String sName, String sCategory, String sProvider, String sIconUrl, String sIntroduce, SplitInfo1 stSplitInfo1, SplitInfo2 stSplitInfo2, SplitInfo3 stSplitInfo3, boolean bIsNew, SkillAuthState stAuthState) {
		this.iId = iId;
		this.sPkgId = sPkgId;
		this.sName = sName;
		this.sCategory = sCategory;
		this.sProvider = sProvider;
		this.sIconUrl = sIconUrl;
		this.sIntroduce = sIntroduce;
		this.stSplitInfo1 = stSplitInfo1;
		this.stSplitInfo2 = stSplitInfo2;
		this.stSplitInfo3 = stSplitInfo3;
		this.bIsNew = bIsNew;
		this.stAuthState = stAuthState;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(iId, 0);
        _os.write(sPkgId, 1);
        _os.write(sName, 2);
		// Each optional string or struct is written only when non-null, so a skipped field leaves
		// no tag in the output for a reader to find.
		if (sCategory != null) {
			_os.write(sCategory, 3);
		}
		if (sProvider != null) {
			_os.write(sProvider, 4);
		}
		if (sIconUrl != null) {
			_os.write(sIconUrl, 5);
		}
		if (sIntroduce != null) {
			_os.write(sIntroduce, 6);
		}
		if (stSplitInfo1 != null) {
			_os.write(stSplitInfo1, 7);
		}
		if (stSplitInfo2 != null) {
			_os.write(stSplitInfo2, 8);
		}
		if (stSplitInfo3 != null) {
			_os.write(stSplitInfo3, 9);
		}
        // bIsNew is a primitive, so it is always written, even though readFrom treats tag 10 as
        // optional.
        _os.write(bIsNew, 10);
		if (stAuthState != null) {
			_os.write(stAuthState, 11);
		}
	}

    public void readFrom(JceInputStream _is) {
        // Reads run in tag order 0 to 11, matching writeTo. Only tags 0 to 2 are read with the
        // required flag set; the rest pass false.
        iId =  _is.read(iId, 0, true);
        sPkgId = _is.readString(1, true);
        sName = _is.readString(2, true);
        sCategory = _is.readString(3, false);
        sProvider = _is.readString(4, false);
        sIconUrl = _is.readString(5, false);
        sIntroduce = _is.readString(6, false);
        stSplitInfo1 = (SplitInfo1) _is.read(splitInfo1Template, 7, false); 
        stSplitInfo2 = (SplitInfo2) _is.read(splitInfo2Template, 8, false); 
        stSplitInfo3 = (SplitInfo3) _is.read(splitInfo3Template, 9, false); 
        // bIsNew is passed in as the fallback, so on a fresh instance a missing tag 10 leaves it
        // false.
        bIsNew =  _is.read(bIsNew, 10, false);
        stAuthState = (SkillAuthState) _is.read(authStateTemplate, 11, false); 
	}
}
