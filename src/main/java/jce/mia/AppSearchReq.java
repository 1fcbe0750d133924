/*
 * Describes a search request under JCE tags 0 to 7: a list of integer type codes, a keyword,
 * paging values, the ids sid, uid and pid, and a protocol number. The type list is the only tag
 * read as required. Every other tag is optional and falls back to the value already in its field.
 * Both constructors set every field, and the no-arg one sets types to null and pageSize to 20.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppSearchReq extends JceStruct
{
    static ArrayList<Integer> cache_types;
    public ArrayList<Integer> types;
    public String              keyword   = "";
    public int                   pageIndex = 0;
    /**
     * Defaults to 20 both here and in the no-arg constructor. A request decoded into such an
     * instance without tag 3 therefore keeps a page size of 20.
     */
    public int                   pageSize  = 20;

    public long                  sid       = 0;
    public long                  uid       = 0;
    public long                  pid       = 0;
    public int                   protocol  = 0;

    public AppSearchReq()
    {
        this.types = null;
        this.keyword = "";
        this.pageIndex = 0;
        this.pageSize = 20;
        this.sid = 0;
        this.uid = 0;
        this.pid = 0;
        this.protocol = 0;
    }

    public AppSearchReq(ArrayList<Integer> types, String keyword, int pageIndex, int pageSize, long sid, long uid, long pid, int protocol)
    {
        this.types = types;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sid = sid;
        this.uid = uid;
        this.pid = pid;
        this.protocol = protocol;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tag 0 carries the type list, the one tag that readFrom reads as required.
        _os.write(this.types, 0);
        if (this.keyword != null)
        {
            _os.write(this.keyword, 1);
        }
        _os.write(this.pageIndex, 2);
        _os.write(this.pageSize, 3);
        _os.write(this.sid, 4);
        _os.write(this.uid, 5);
        _os.write(this.pid, 6);
        _os.write(this.protocol, 7);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The list is decoded through cache_types, whose single Integer element fixes the element
        // type, and is then cast to ArrayList<Integer>.
        this.types = (ArrayList<Integer>) _is.read(cache_types, 0, true);
        this.keyword = _is.readString(1, false);
        this.pageIndex = _is.read(this.pageIndex, 2, false);
        this.pageSize = _is.read(this.pageSize, 3, false);
        this.sid = _is.read(this.sid, 4, false);
        this.uid = _is.read(this.uid, 5, false);
        this.pid = _is.read(this.pid, 6, false);
        this.protocol = _is.read(this.protocol, 7, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_types = new ArrayList<Integer>();
        Integer sampleType = Integer.valueOf(0);
        cache_types.add(sampleType);
    }
}
