/*
 * Holds a home-page response under JCE tags 0 to 3: a return code, an error message, a content
 * summary and a list of item lists. writeTo leaves out any reference field that is null. readFrom
 * treats all four tags as optional and decodes the nested struct and the list through the static
 * cache_ templates.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppHomePageResp extends JceStruct
{
    /**
     * Template instance handed to the stream when decoding tag 2; the object the stream returns is
     * cast back to ContentSummary.
     */
    static ContentSummary                               cache_result              = new ContentSummary();
    static ArrayList<ShowItemList> cache_homePageContents;
    public int                                            ret                       = 0;
    public String                                          errorMsg                  = "";
    public ContentSummary                               result                    = null;
    public ArrayList<ShowItemList> homePageContents;

    public AppHomePageResp()
    {
        this.ret = 0;
        this.errorMsg = "";
        this.result = null;
        this.homePageContents = null;
    }

    public AppHomePageResp(int ret, String errorMsg, ContentSummary result, ArrayList<ShowItemList> homePageContents)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.result = result;
        this.homePageContents = homePageContents;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (this.errorMsg != null)
        {
            _os.write(this.errorMsg, 1);
        }
        if (this.result != null)
        {
            _os.write(this.result, 2);
        }
        if (this.homePageContents != null)
        {
            _os.write(this.homePageContents, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Even ret is read as optional here. A stream without tag 0 therefore leaves the current
        // value, which is 0 after the no-arg constructor.
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        this.result = (ContentSummary) _is.read(cache_result, 2, false);
        this.homePageContents = (ArrayList<ShowItemList>) _is.read(cache_homePageContents, 3, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_homePageContents = new ArrayList<ShowItemList>();
        ShowItemList list = new ShowItemList();
        cache_homePageContents.add(list);
    }
}
