/*
 * Request for one page of show items from a category, giving the media type, the category by id
 * and by name, the page number and the page size under tags 0 to 4. Both strings are dropped when
 * null on write, and every tag is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppShowItemListByCategoryReq extends JceStruct {

    /**
     * 媒体类型
     **/
    public int mediaType = 0;

    /**
     * 分类id
     **/
    public String categoryId = "";

    /**
     * 分类名
     **/
    public String categoryName = "";

    /**
     * 分页页码
     **/
    public int pageNo = 0;

    /**
     * 分页大小
     **/
    public int pageSize = 0;

    public GetAppShowItemListByCategoryReq() {
    }

    public GetAppShowItemListByCategoryReq(int _mediaType, String _categoryId,
            String _categoryName, int _pageNo, int _pageSize) {
        this.mediaType = _mediaType;
        this.categoryId = _categoryId;
        this.categoryName = _categoryName;
        this.pageNo = _pageNo;
        this.pageSize = _pageSize;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.mediaType, 0);
        if (this.categoryId != null) {
            _os.write(this.categoryId, 1);
        }
        if (this.categoryName != null) {
            _os.write(this.categoryName, 2);
        }
        // pageNo and pageSize are written unconditionally, so a value of 0 still reaches the peer
        // as an explicit field.
        _os.write(this.pageNo, 3);
        _os.write(this.pageSize, 4);
    }

    public void readFrom(JceInputStream _is) {
        this.mediaType = _is.read(this.mediaType, 0, false);
        // Category id and name are read independently, so a payload may carry either one without
        // the other.
        this.categoryId = _is.readString(1, false);
        this.categoryName = _is.readString(2, false);
        this.pageNo = _is.read(this.pageNo, 3, false);
        this.pageSize = _is.read(this.pageSize, 4, false);
    }
}
