/*
 * Returns a page of show items for a category, together with filter data and a list of switch
 * items. These follow a return code and an error message under JCE tags 0 to 4. writeTo leaves out
 * any null reference field, and readFrom treats every tag as optional, including the return code.
 * The nested struct, the filter and the list are decoded through the static cache_ templates built
 * in the static block.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppShowItemListByCategoryNewResp extends JceStruct
{
    /**
     * Static templates, one per nested field, that readFrom hands to the stream for tags 2, 3 and
     * 4. The decoded values are cast back to their field types.
     */
    static ShowItemList             cache_showitems;
    static FilterInfo               cache_filterinfos;
    static ArrayList<ShowItem>      cache_switchinfos;
    public int                        ret         = 0;
    public String                     errorMsg    = "";
    public ShowItemList             showitems   = null;
    public FilterInfo               filterinfos = null;
    public ArrayList<ShowItem> switchinfos;

    public AppShowItemListByCategoryNewResp()
    {
        this.ret = 0;
        this.errorMsg = "";
        this.showitems = null;
        this.filterinfos = null;
        this.switchinfos = null;
    }

    public AppShowItemListByCategoryNewResp(int ret, String errorMsg, ShowItemList showitems, FilterInfo filterinfos, ArrayList<ShowItem> switchinfos)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.showitems = showitems;
        this.filterinfos = filterinfos;
        this.switchinfos = switchinfos;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ret, 0);
        if (this.errorMsg != null)
        {
            _os.write(this.errorMsg, 1);
        }
        if (this.showitems != null)
        {
            _os.write(this.showitems, 2);
        }
        if (this.filterinfos != null)
        {
            _os.write(this.filterinfos, 3);
        }
        if (this.switchinfos != null)
        {
            _os.write(this.switchinfos, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        this.showitems = (ShowItemList) _is.read(cache_showitems, 2, false);
        this.filterinfos = (FilterInfo) _is.read(cache_filterinfos, 3, false);
        this.switchinfos = (ArrayList<ShowItem>) _is.read(cache_switchinfos, 4, false);
    }

    static
    {
        // Struct templates need only an empty instance, while the list template below also needs
        // one element.
        cache_showitems = new ShowItemList();
        cache_filterinfos = new FilterInfo();
        // sample element tells the reader the list's element type
        cache_switchinfos = new ArrayList<ShowItem>();
        ShowItem item = new ShowItem();
        cache_switchinfos.add(item);
    }
}
