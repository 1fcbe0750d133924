/*
 * Response with a required result code at tag 0 and an optional nested SkillInfo at tag 1. The
 * SkillInfo is omitted on write when null and stays null after reading when tag 1 is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpdataGetSkillInfoRsp extends JceStruct {
    /**
     * Template instance that tells the reader to decode tag 1 as a SkillInfo struct.
     */
    static SkillInfo cache_stSkillInfo = new SkillInfo();
    public int iRet = 0;
    public SkillInfo stSkillInfo = null;

    public OpdataGetSkillInfoRsp() {
    }

    public OpdataGetSkillInfoRsp(int iRet, SkillInfo stSkillInfo) {
        this.iRet = iRet;
        this.stSkillInfo = stSkillInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        if (this.stSkillInfo != null) {
            jceOutputStream.write(this.stSkillInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.stSkillInfo = (SkillInfo) jceInputStream.read(cache_stSkillInfo, 1, false);
    }

}
