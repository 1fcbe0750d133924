/*
 * Display-card struct with nine fields at tags 0 to 8, including two string lists. writeTo skips
 * any null reference field, and readFrom treats every tag as optional. When decoding tags 5 and 6,
 * readFrom uses the static single-element string lists as templates.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ShowItem extends JceStruct
{

    public ShowItem()
    {
        title = "";
        picUrl = "";
        clickUrl = "";
        desc = "";
        subItemTotal = 0;
        tags = null;
        descinfos = null;
        bottomRightString = "";
        // resType defaults to 1, not 0. readFrom passes the current value as the fallback, so a
        // message without tag 8 yields 1 on a fresh instance.
        resType = 1;
    }

    public ShowItem(String titleValue, String picUrlValue, String clickUrlValue, String descValue, int subItemTotalValue, ArrayList<String> tagsValue, ArrayList<String> descinfosValue, 
            String bottomRightStringValue, int resTypeValue)
    {
        title = "";
        picUrl = "";
        clickUrl = "";
        desc = "";
        subItemTotal = 0;
        tags = null;
        descinfos = null;
        bottomRightString = "";
        resType = 1;
        title = titleValue;
        picUrl = picUrlValue;
        clickUrl = clickUrlValue;
        desc = descValue;
        subItemTotal = subItemTotalValue;
        tags = tagsValue;
        descinfos = descinfosValue;
        bottomRightString = bottomRightStringValue;
        resType = resTypeValue;
    }

    /**
     * Every tag is optional on read, so each reference field is written only when non-null; the
     * two ints are always written.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(title != null)
        {
            jceoutputstream.write(title, 0);
        }
        if(picUrl != null)
        {
            jceoutputstream.write(picUrl, 1);
        }
        if(clickUrl != null)
        {
            jceoutputstream.write(clickUrl, 2);
        }
        if(desc != null)
        {
            jceoutputstream.write(desc, 3);
        }
        jceoutputstream.write(subItemTotal, 4);
        if(tags != null)
        {
            jceoutputstream.write(tags, 5);
        }
        if(descinfos != null)
        {
            jceoutputstream.write(descinfos, 6);
        }
        if(bottomRightString != null)
        {
            jceoutputstream.write(bottomRightString, 7);
        }
        jceoutputstream.write(resType, 8);
    }

    /**
     * No tag is required, so even an empty struct body decodes without error.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        title = jceinputstream.readString(0, false);
        picUrl = jceinputstream.readString(1, false);
        clickUrl = jceinputstream.readString(2, false);
        desc = jceinputstream.readString(3, false);
        subItemTotal = jceinputstream.read(subItemTotal, 4, false);
        // The cache lists only declare the element type; when tag 5 or 6 is absent, the read does
        // not fail.
        tags = (ArrayList)jceinputstream.read(cache_tags, 5, false);
        descinfos = (ArrayList)jceinputstream.read(cache_descinfos, 6, false);
        bottomRightString = jceinputstream.readString(7, false);
        resType = jceinputstream.read(resType, 8, false);
    }

    public String title;
    public String picUrl;
    public String clickUrl;
    public String desc;
    public int subItemTotal;
    public ArrayList<String> tags;
    public ArrayList<String> descinfos;
    public String bottomRightString;
    public int resType;
    static ArrayList<String> cache_tags;
    static ArrayList<String> cache_descinfos;

    /**
     * Each template is a list holding one empty string, which is enough for the stream to know it
     * decodes a list of strings.
     */
    static 
    {
        cache_tags = new ArrayList<String>();
        cache_tags.add("");
        cache_descinfos = new ArrayList<String>();
        cache_descinfos.add("");
    }
}
