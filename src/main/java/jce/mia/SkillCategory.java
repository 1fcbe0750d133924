/*
 * Serializes a named group of skills as a tagged struct. The name goes under tag 0 and the skill
 * list under tag 1, and both tags are required when reading. readFrom decodes the list through the
 * shared one-element template, so the stream builds each entry as a SkillInfo.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SkillCategory extends JceStruct {

	// Sample list whose single element tells the stream which type to decode
	static ArrayList<SkillInfo> skillInfosTemplate = new ArrayList<SkillInfo>();


    static {
        SkillInfo info = new SkillInfo();
        skillInfosTemplate.add(info);
    }

	public String sName = "";
	public ArrayList<SkillInfo> stSkillInfos = null;

    public SkillCategory() {
	}

	public SkillCategory(String sName, ArrayList<SkillInfo> stSkillInfos) {
		this.sName = sName;
		this.stSkillInfos = stSkillInfos;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(sName, 0);
        _os.write(stSkillInfos, 1);
	}

    public void readFrom(JceInputStream _is) {
        sName = _is.readString(0, true);
        stSkillInfos = (ArrayList<SkillInfo>) _is.read(skillInfosTemplate, 1, true); 
	}
}
