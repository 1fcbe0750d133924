/*
 * Paged request for the albums under one category, optionally narrowed by filter tags. The fields
 * map to tags 0 to 5 in declaration order: id, name, media type, page number, page size and tag
 * list. writeTo skips the two strings and the list when they are null but always writes the three
 * ints, and readFrom treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取专辑列表请求
 */
public final class GetStoryAlbumListByCategoryIdReq extends JceStruct {
    /**
     * One-element template list; the decoder needs a sample element to know the list holds
     * Category structs, because generic types are erased at runtime.
     */
    static ArrayList<Category> cache_tags = new ArrayList<>();
    /**
     * 目录id
     */
    public String categoryId = "";
    /**
     * 目录名
     */
    public String categoryName = "";
    /**
     * 媒体类型
     */
    public int mediaType = 0;
    /**
     * 页号
     */
    public int pageNo = 0;
    /**
     * 每页记录数
     */
    public int pageSize = 0;
    /**
     * 筛选标签
     */
    public ArrayList<Category> tags = null;

    static {
        // Without this sample element the template would be empty and give the decoder no element
        // type for tag 5.
        cache_tags.add(new Category());
    }

    public GetStoryAlbumListByCategoryIdReq() {
    }

    public GetStoryAlbumListByCategoryIdReq(String categoryId, String categoryName, int mediaType, int pageNo,
            int pageSize, ArrayList<Category> tags) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.mediaType = mediaType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.tags = tags;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String categoryId = this.categoryId;
        if (categoryId != null) {
            jceOutputStream.write(categoryId, 0);
        }
        String categoryName = this.categoryName;
        if (categoryName != null) {
            jceOutputStream.write(categoryName, 1);
        }
        jceOutputStream.write(this.mediaType, 2);
        jceOutputStream.write(this.pageNo, 3);
        jceOutputStream.write(this.pageSize, 4);
        ArrayList<Category> tags = this.tags;
        if (tags != null) {
            jceOutputStream.write(tags, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.categoryId = jceInputStream.readString(0, false);
        this.categoryName = jceInputStream.readString(1, false);
        // Each int read passes the field's current value as the default, so an absent tag leaves
        // the initial value of 0 in place.
        this.mediaType = jceInputStream.read(this.mediaType, 2, false);
        this.pageNo = jceInputStream.read(this.pageNo, 3, false);
        this.pageSize = jceInputStream.read(this.pageSize, 4, false);
        this.tags = (ArrayList) jceInputStream.read(cache_tags, 5, false);
    }
}
