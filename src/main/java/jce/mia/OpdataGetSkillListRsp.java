/*
 * Response bundling a required result code at tag 0 with three optional lists: SkillBanner at tag
 * 1, SkillCategory at tag 2 and ShowItem at tag 3. writeTo drops any list that is null, and
 * readFrom leaves a list null when its tag is absent. Any combination of the three may therefore
 * be present, and callers must check each one for null before use.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OpdataGetSkillListRsp extends JceStruct {
    /**
     * Each static list holds one blank element, added in the static block. That element serves
     * only as the element-type template for the matching read call, so these lists are shared by
     * every instance.
     */
    static ArrayList<SkillBanner> cache_vSkillBanners = new ArrayList();
    static ArrayList<SkillCategory> cache_vSkillCateList = new ArrayList();
    static ArrayList<ShowItem> cache_vShowItems = new ArrayList();
    public int iRet = 0;
    public ArrayList<SkillBanner> vSkillBanners = null;
    public ArrayList<SkillCategory> vSkillCateList = null;
    public ArrayList<ShowItem> vShowItems = null;

    static {
        cache_vSkillBanners.add(new SkillBanner());
        cache_vSkillCateList.add(new SkillCategory());
        cache_vShowItems.add(new ShowItem());
    }

    public OpdataGetSkillListRsp() {
    }

    public OpdataGetSkillListRsp(int iRet, ArrayList<SkillBanner> vSkillBanners, ArrayList<SkillCategory> vSkillCateList, ArrayList<ShowItem> vShowItems) {
        this.iRet = iRet;
        this.vSkillBanners = vSkillBanners;
        this.vSkillCateList = vSkillCateList;
        this.vShowItems = vShowItems;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        if (this.vSkillBanners != null) {
            jceOutputStream.write(this.vSkillBanners, 1);
        }
        if (this.vSkillCateList != null) {
            jceOutputStream.write(this.vSkillCateList, 2);
        }
        if (this.vShowItems != null) {
            jceOutputStream.write(this.vShowItems, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Fields are read in the same ascending tag order that writeTo uses. Only tag 0 is
        // required, so a stream carrying just the result code still decodes, with all three lists
        // null.
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.vSkillBanners = (ArrayList<SkillBanner>) jceInputStream.read(cache_vSkillBanners, 1, false);
        this.vSkillCateList = (ArrayList<SkillCategory>) jceInputStream.read(cache_vSkillCateList, 2, false);
        this.vShowItems = (ArrayList<ShowItem>) jceInputStream.read(cache_vShowItems, 3, false);
    }

}
