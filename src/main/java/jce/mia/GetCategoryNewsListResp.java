/*
 * Reply carrying a status code, an error message, four category strings (id, name, image URL and
 * list id at tags 2 to 5) and a list of ResourceInfo entries at tag 6. Every read is optional, ret
 * included, so a missing tag never raises a required-field error. writeTo emits ret
 * unconditionally and skips any null reference field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetCategoryNewsListResp extends JceStruct
{

    public GetCategoryNewsListResp()
    {
        ret = 0;
        errorMsg = "";
        categoryId = "";
        categoryName = "";
        categoryImgUrl = "";
        listId = "";
        newsList = null;
    }

    public GetCategoryNewsListResp(int ret, String errorMsg, String categoryId, String categoryName, String categoryImgUrl, String listId, ArrayList<ResourceInfo> newsList)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImgUrl = categoryImgUrl;
        this.listId = listId;
        this.newsList = newsList;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags run 0 to 6 in field order; a peer must use the same numbering, and renumbering any
        // field breaks decoding of data already encoded.
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
            jceoutputstream.write(errorMsg, 1);
        if(categoryId != null)
            jceoutputstream.write(categoryId, 2);
        if(categoryName != null)
            jceoutputstream.write(categoryName, 3);
        if(categoryImgUrl != null)
            jceoutputstream.write(categoryImgUrl, 4);
        if(listId != null)
            jceoutputstream.write(listId, 5);
        if(newsList != null)
            jceoutputstream.write(newsList, 6);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // ret is optional here, so if tag 0 is absent it keeps its prior value, 0 for a fresh
        // instance.
        ret = jceinputstream.read(ret, 0, false);
        errorMsg = jceinputstream.readString(1, false);
        categoryId = jceinputstream.readString(2, false);
        categoryName = jceinputstream.readString(3, false);
        categoryImgUrl = jceinputstream.readString(4, false);
        listId = jceinputstream.readString(5, false);
        // cache_newsList only guides decoding; the list assigned comes from the stream.
        newsList = (ArrayList)jceinputstream.read(cache_newsList, 6, false);
    }

    /**
     * Built once in the static block and shared by every instance of the class.
     */
    static ArrayList<ResourceInfo> cache_newsList;
    public int ret;
    public String errorMsg;
    public String categoryId;
    public String categoryName;
    public String categoryImgUrl;
    public String listId;
    public ArrayList<ResourceInfo> newsList;

    static 
    {
        // Sample element tells the decoder which element type to read
        cache_newsList = new ArrayList<ResourceInfo>();
        ResourceInfo resourceinfo = new ResourceInfo();
        cache_newsList.add(resourceinfo);
    }
}
