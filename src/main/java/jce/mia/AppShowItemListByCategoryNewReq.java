/*
 * Requests a page of show items for one category under JCE tags 0 to 9. It carries a media type,
 * category id and name, page number and size, a string-to-string condition map, a content type,
 * address text, sid and uid. Every tag is optional on read, so absent numeric tags keep the values
 * already in their fields. writeTo skips null strings and a null map, leaving those tags off the
 * wire.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AppShowItemListByCategoryNewReq extends JceStruct
{
    static Map<String, String> cache_conditions;
    public int                   mediaType    = 0;
    public String                categoryId   = "";
    public String                categoryName = "";
    public int                   pageNo       = 0;
    public int                   pageSize     = 0;
    /**
     * Starts null, so an instance built with the no-arg constructor sends no tag 5 unless
     * conditions is set.
     */
    public Map<String, String>   conditions   = null;
    public int                   contentType  = 0;
    public String                addressInfo  = "";
    public long                  sid          = 0;
    public long                  uid = 0;

    public AppShowItemListByCategoryNewReq()
    {
    }

    /**
     * Assigns the map and the strings by reference with no null checks. Any that are null are
     * simply left out when writing.
     */
    public AppShowItemListByCategoryNewReq(int mediaType, String categoryId, String categoryName, int pageNo, int pageSize, Map<String, String> conditions, int contentType, String addressInfo, long sid, long uid)
    {
        this.mediaType = mediaType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.conditions = conditions;
        this.contentType = contentType;
        this.addressInfo = addressInfo;
        this.sid = sid;
        this.uid = uid;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.mediaType, 0);
        if (this.categoryId != null)
        {
            _os.write(this.categoryId, 1);
        }
        if (this.categoryName != null)
        {
            _os.write(this.categoryName, 2);
        }
        _os.write(this.pageNo, 3);
        _os.write(this.pageSize, 4);
        if (this.conditions != null)
        {
            _os.write(this.conditions, 5);
        }
        _os.write(this.contentType, 6);
        if (this.addressInfo != null)
        {
            _os.write(this.addressInfo, 7);
        }
        _os.write(this.sid, 8);
        _os.write(this.uid, 9);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.mediaType = _is.read(this.mediaType, 0, false);
        this.categoryId = _is.readString(1, false);
        this.categoryName = _is.readString(2, false);
        this.pageNo = _is.read(this.pageNo, 3, false);
        this.pageSize = _is.read(this.pageSize, 4, false);
        // Decoded through cache_conditions, whose single entry fixes String keys and values, and
        // cast back to Map<String, String>.
        this.conditions = (Map<String, String>) _is.read(cache_conditions, 5, false);
        this.contentType = _is.read(this.contentType, 6, false);
        this.addressInfo = _is.readString(7, false);
        this.sid = _is.read(this.sid, 8, false);
        this.uid = _is.read(this.uid, 9, false);
    }

    static
    {
        // sample entry tells the reader the map's key and value types
        cache_conditions = new HashMap<String, String>();
        cache_conditions.put("", "");
    }


}
