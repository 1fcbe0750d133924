/*
 * Album or episode record used by the banner, list and search messages, holding provider, ids,
 * names, counters, three flags, image URLs, type codes and credit text mapped to JCE tags 0 to 16.
 * writeTo emits the fields in ascending tag order and skips only null optional strings, and
 * readFrom decodes them in the same order. provider, setId and albumName are the required tags, so
 * a record without them cannot be decoded.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class APPRecord extends JceStruct {
    // 提供方
    public int provider = 0;
    // 专辑ID
    public String setId = "";
    // 专辑名称
    public String albumName = "";
    // 单集ID
    public String itemId = "";
    // 单集名称
    public String showName = "";
    // 专辑在此维度下对应的单集个数
    public int section = 0;
    // 专辑播放总数
    public long playTotal = 0;
    // 热门
    public boolean isHot = true;
    // 新书
    public boolean isNew = true;
    // 推荐
    public boolean isRecommend = true;
    // banner条的图片
    public String bannerUrl = "";
    // 专辑的封面图片
    public String coverImageUrl = "";
    /**
     * Resource type code at tag 12; it is optional on read, so a missing tag keeps the current
     * value.
     */
    public int resType = 0;
    /**
     * Media type code at tag 13, optional on read like resType.
     */
    public int mediaType = 0;
    // 专辑中单集作者
    public String author = "";
    // 专辑中单集的主播（适用于有声读物）
    public String anchor = "";
    // 专辑中单集的简介（适用于听电影）
    public String brief = "";

    public APPRecord() {
    }

    /**
     * Assigns all 17 fields directly without validation; setId and albumName must still be
     * non-null for writeTo and readFrom to round-trip.
     */
    public APPRecord(int provider, String setId, String albumName, String itemId, String showName, int section, long playTotal, boolean isHot, boolean isNew, boolean isRecommend, String bannerUrl, String coverImageUrl, int resType, int mediaType, String author, String anchor, String brief) {
        this.provider = provider;
        this.setId = setId;
        this.albumName = albumName;
        this.itemId = itemId;
        this.showName = showName;
        this.section = section;
        this.playTotal = playTotal;
        this.isHot = isHot;
        this.isNew = isNew;
        this.isRecommend = isRecommend;
        this.bannerUrl = bannerUrl;
        this.coverImageUrl = coverImageUrl;
        this.resType = resType;
        this.mediaType = mediaType;
        this.author = author;
        this.anchor = anchor;
        this.brief = brief;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.provider, 0);
        // setId and albumName are written with no null check and read as required at tags 1 and 2,
        // so both must be non-null here.
        jceOutputStream.write(this.setId, 1);
        jceOutputStream.write(this.albumName, 2);
        if (this.itemId != null) {
            jceOutputStream.write(this.itemId, 3);
        }
        if (this.showName != null) {
            jceOutputStream.write(this.showName, 4);
        }
        jceOutputStream.write(this.section, 5);
        // playTotal is a long, so the play count is not limited to the int range of the other
        // counters.
        jceOutputStream.write(this.playTotal, 6);
        jceOutputStream.write(this.isHot, 7);
        jceOutputStream.write(this.isNew, 8);
        jceOutputStream.write(this.isRecommend, 9);
        if (this.bannerUrl != null) {
            jceOutputStream.write(this.bannerUrl, 10);
        }
        if (this.coverImageUrl != null) {
            jceOutputStream.write(this.coverImageUrl, 11);
        }
        jceOutputStream.write(this.resType, 12);
        jceOutputStream.write(this.mediaType, 13);
        if (this.author != null) {
            jceOutputStream.write(this.author, 14);
        }
        if (this.anchor != null) {
            jceOutputStream.write(this.anchor, 15);
        }
        if (this.brief != null) {
            jceOutputStream.write(this.brief, 16);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags are consumed in ascending order, 0 through 16, matching writeTo; only the first
        // three are required.
        this.provider = jceInputStream.read(this.provider, 0, true);
        this.setId = jceInputStream.readString(1, true);
        this.albumName = jceInputStream.readString(2, true);
        this.itemId = jceInputStream.readString(3, false);
        this.showName = jceInputStream.readString(4, false);
        this.section = jceInputStream.read(this.section, 5, false);
        this.playTotal = jceInputStream.read(this.playTotal, 6, false);
        // The three flags default to true, so a new record decoded from a stream that lacks tags 7
        // to 9 reports itself as hot, new and recommended.
        this.isHot = jceInputStream.read(this.isHot, 7, false);
        this.isNew = jceInputStream.read(this.isNew, 8, false);
        this.isRecommend = jceInputStream.read(this.isRecommend, 9, false);
        this.bannerUrl = jceInputStream.readString(10, false);
        this.coverImageUrl = jceInputStream.readString(11, false);
        this.resType = jceInputStream.read(this.resType, 12, false);
        this.mediaType = jceInputStream.read(this.mediaType, 13, false);
        this.author = jceInputStream.readString(14, false);
        this.anchor = jceInputStream.readString(15, false);
        this.brief = jceInputStream.readString(16, false);
    }

    static int cache_provider = 0;
    static int cache_resType = 0;
    static int cache_mediaType = 0;
}
