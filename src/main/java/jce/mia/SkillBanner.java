/*
 * Banner struct with a required string at tag 0, an optional string at tag 1 and an optional
 * nested SkillInfo at tag 2, encoded and decoded with the same tag numbers.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SkillBanner extends JceStruct
{

    public SkillBanner()
    {
        sPicUrl = "";
        sPkgId = "";
        stSkillInfo = null;
    }

    public SkillBanner(String picUrlValue, String pkgIdValue, SkillInfo skillInfoValue)
    {
        sPicUrl = "";
        sPkgId = "";
        stSkillInfo = null;
        sPicUrl = picUrlValue;
        sPkgId = pkgIdValue;
        stSkillInfo = skillInfoValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // sPicUrl is written without a null check, matching readFrom, which requires tag 0.
        jceoutputstream.write(sPicUrl, 0);
        if(sPkgId != null)
        {
            jceoutputstream.write(sPkgId, 1);
        }
        if(stSkillInfo != null)
        {
            jceoutputstream.write(stSkillInfo, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sPicUrl = jceinputstream.readString(0, true);
        sPkgId = jceinputstream.readString(1, false);
        stSkillInfo = (SkillInfo)jceinputstream.read(cache_stSkillInfo, 2, false);
    }

    public String sPicUrl;
    public String sPkgId;
    public SkillInfo stSkillInfo;
    /**
     * Initialized at declaration rather than in a static block; this default SkillInfo only tells
     * the stream which struct type to decode for tag 2.
     */
    static SkillInfo cache_stSkillInfo = new SkillInfo();

}
