/*
 * Response for an album's item list: a return code, an error message, the album itself and a list
 * of ProgramBrief entries under tags 0 to 3. writeTo skips any null reference field, and readFrom
 * treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAppAlbumShowItemListResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * 专辑
     **/
    public Album album = null;

    /**
     * 集合列表
     **/
    public ArrayList<ProgramBrief> list = null;

    public GetAppAlbumShowItemListResp() {
    }

    public GetAppAlbumShowItemListResp(int _ret, String _errorMsg,
            Album _album, ArrayList<ProgramBrief> _list) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.album = _album;
        this.list = _list;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.album != null) {
            _os.write(this.album, 2);
        }
        if (this.list != null) {
            _os.write(this.list, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        // cache_album is only a template; the reader builds a new Album from it rather than
        // handing back the shared instance.
        this.album = (Album) _is.read(cache_album, 2, false);
        this.list = (ArrayList<ProgramBrief>) _is.read(cache_list, 3, false);
    }

    static Album cache_album = new Album();

    static ArrayList<ProgramBrief> cache_list = new ArrayList<ProgramBrief>();

    static {
        // The reader takes the element type of the tag-3 list from the first entry of cache_list,
        // so this one blank ProgramBrief must stay in the list.
        ProgramBrief brief = new ProgramBrief();
        cache_list.add(brief);
    }
}
