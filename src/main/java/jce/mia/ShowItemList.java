/*
 * Section struct at tags 0 to 8, grouping a name, two ShowItem lists, a list of hint strings,
 * further strings and several ints. writeTo omits null reference fields and always writes the
 * ints. readFrom reads every tag as optional, using the lists built in the static block as
 * element-type templates.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ShowItemList extends JceStruct
{

    public ShowItemList()
    {
        name = "";
        list = null;
        moreUrl = "";
        styleId = 0;
        hintWords = null;
        recommendUrl = "";
        // minimum_jceversion and showChangeBatch default to 0. They are optional tags read with
        // the current value as fallback, so they stay 0 when absent.
        minimum_jceversion = 0;
        showChangeBatch = 0;
        extendList = null;
    }

    public ShowItemList(String nameValue, ArrayList<ShowItem> listValue, String moreUrlValue, int styleIdValue, ArrayList<String> hintWordsValue, 
            String recommendUrlValue, int minimumJceversionValue, int showChangeBatchValue, ArrayList<ShowItem> extendListValue)
    {
        name = "";
        list = null;
        moreUrl = "";
        styleId = 0;
        hintWords = null;
        recommendUrl = "";
        minimum_jceversion = 0;
        showChangeBatch = 0;
        extendList = null;
        name = nameValue;
        list = listValue;
        moreUrl = moreUrlValue;
        styleId = styleIdValue;
        hintWords = hintWordsValue;
        recommendUrl = recommendUrlValue;
        minimum_jceversion = minimumJceversionValue;
        showChangeBatch = showChangeBatchValue;
        extendList = extendListValue;
    }

    /**
     * The two ShowItem lists are written through each ShowItem's own writeTo, so that struct's tag
     * layout nests inside tags 1 and 8.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(name != null)
        {
            jceoutputstream.write(name, 0);
        }
        if(list != null)
        {
            jceoutputstream.write(list, 1);
        }
        if(moreUrl != null)
        {
            jceoutputstream.write(moreUrl, 2);
        }
        jceoutputstream.write(styleId, 3);
        if(hintWords != null)
        {
            jceoutputstream.write(hintWords, 4);
        }
        if(recommendUrl != null)
        {
            jceoutputstream.write(recommendUrl, 5);
        }
        jceoutputstream.write(minimum_jceversion, 6);
        jceoutputstream.write(showChangeBatch, 7);
        if(extendList != null)
        {
            jceoutputstream.write(extendList, 8);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        name = jceinputstream.readString(0, false);
        // Each element of a decoded ShowItem list is rebuilt through ShowItem.readFrom, guided by
        // the template element in cache_list.
        list = (ArrayList)jceinputstream.read(cache_list, 1, false);
        moreUrl = jceinputstream.readString(2, false);
        styleId = jceinputstream.read(styleId, 3, false);
        hintWords = (ArrayList)jceinputstream.read(cache_hintWords, 4, false);
        recommendUrl = jceinputstream.readString(5, false);
        minimum_jceversion = jceinputstream.read(minimum_jceversion, 6, false);
        showChangeBatch = jceinputstream.read(showChangeBatch, 7, false);
        // extendList has its own template, cache_extendList, separate from cache_list, although
        // both hold one default ShowItem.
        extendList = (ArrayList)jceinputstream.read(cache_extendList, 8, false);
    }

    public String name;
    public ArrayList<ShowItem> list;
    public String moreUrl;
    public int styleId;
    public ArrayList<String> hintWords;
    public String recommendUrl;
    public int minimum_jceversion;
    public int showChangeBatch;
    public ArrayList<ShowItem> extendList;
    static ArrayList<ShowItem> cache_list;
    static int cache_styleId;
    static ArrayList<String> cache_hintWords;
    static ArrayList<ShowItem> cache_extendList;

    /**
     * Builds the list templates once per class load: one default ShowItem for each ShowItem list
     * and one empty string for hintWords.
     */
    static 
    {
        cache_list = new ArrayList<ShowItem>();
        ShowItem showitem = new ShowItem();
        cache_list.add(showitem);
        cache_styleId = 0;
        cache_hintWords = new ArrayList<String>();
        cache_hintWords.add("");
        cache_extendList = new ArrayList<ShowItem>();
        ShowItem showitem2 = new ShowItem();
        cache_extendList.add(showitem2);
    }
}
