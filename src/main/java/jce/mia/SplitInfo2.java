/*
 * Serializes a command teaching block that holds one optional list of SkillCmdExample entries
 * under tag 0. writeTo leaves the list out when it is null, and readFrom reads it with the
 * required flag off.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 命令教学分装
 */
public final class SplitInfo2 extends JceStruct {

    public ArrayList<SkillCmdExample> vSkillCmdExamples = null;

    public SplitInfo2() {
    }

    public SplitInfo2(ArrayList<SkillCmdExample> vSkillCmdExamples) {
        this.vSkillCmdExamples = vSkillCmdExamples;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.vSkillCmdExamples) {
            _os.write(this.vSkillCmdExamples, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The one-element cache_vSkillCmdExamples list, built once in the static block, is a
        // template that gives the element type of tag 0.
        this.vSkillCmdExamples = (ArrayList<SkillCmdExample>) _is.read(
                cache_vSkillCmdExamples, 0, false);
    }

    static ArrayList<SkillCmdExample> cache_vSkillCmdExamples;
    static {
        cache_vSkillCmdExamples = new ArrayList<SkillCmdExample>();
        SkillCmdExample _e0;
        _e0 = new SkillCmdExample();
        cache_vSkillCmdExamples.add(_e0);
    }
}
