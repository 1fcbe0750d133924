/*
 * Response pairing a required integer result code at tag 0 with an optional list of string skill
 * ids at tag 1. A null list is omitted on write, and a missing tag 1 decodes to null, so callers
 * must check vSkillIds before use.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OpdataGetNewSkillIdsRsp extends JceStruct {
    /**
     * The single empty string added in the static block marks String as the element type for
     * reading the list.
     */
    static ArrayList<String> cache_vSkillIds = new ArrayList();
    public int iRet = 0;
    public ArrayList<String> vSkillIds = null;

    static {
        cache_vSkillIds.add("");
    }

    public OpdataGetNewSkillIdsRsp() {
    }

    public OpdataGetNewSkillIdsRsp(int iRet, ArrayList<String> vSkillIds) {
        this.iRet = iRet;
        this.vSkillIds = vSkillIds;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        if (vSkillIds != null) {
            jceOutputStream.write(this.vSkillIds, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.vSkillIds = (ArrayList<String>) jceInputStream.read(cache_vSkillIds, 1, false);
    }

}
