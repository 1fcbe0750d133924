/*
 * Describes one item of a set as a JCE record. writeTo emits its 19 fields under tags 0 to 18, and
 * readFrom reads them back in the same order. Tags 0 through 7 are required on read, and writeTo
 * writes them without null checks. The optional string tags 8, 9, 10, 12, 13 and 14 are skipped
 * when null. The optional numeric tags 11 and 15 to 18 are written on every call.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResourceDetail extends JceStruct {
    static int cache_providerId;
    static int cache_domain;
    public String setId = "";
    public String itemId = "";
    public String title = "";
    public String author = "";
    public String playUrl = "";
    public int duration = 0;
    public String publishTime = "";
    /**
     * This is the only string here with a non-empty default. Tag 7 is required on read, so a
     * successful readFrom always replaces it. The default therefore lasts only on objects built
     * with the no-argument constructor.
     */
    public String provider = "自制";
    public String setName = "";
    public String coverImageUrl = "";
    public String authorImageUrl = "";
    public int section = 0;
    public String lyricist = "";
    public String composer = "";
    /**
     * The field name is part of the public API as spelled. The stream identifies the field only by
     * tag 14, so a rename would affect callers but not the encoding.
     */
    public String lable = "";
    public int providerId = 0;
    public int expire = 0;
    public int order = 0;
    public int domain = 0;

    public ResourceDetail() {
    }

    /**
     * Assigns each argument directly. A null passed for a string at tags 0 to 7 reaches writeTo,
     * which writes those tags without checking for null.
     */
    public ResourceDetail(String setId, String itemId, String title, String author, String playUrl, int duration, String publishTime, String provider, String setName, String coverImageUrl, String authorImageUrl, int section, String lyricist, String composer, String lable, int providerId, int expire, int order, int domain) {
        this.setId = setId;
        this.itemId = itemId;
        this.title = title;
        this.author = author;
        this.playUrl = playUrl;
        this.duration = duration;
        this.publishTime = publishTime;
        this.provider = provider;
        this.setName = setName;
        this.coverImageUrl = coverImageUrl;
        this.authorImageUrl = authorImageUrl;
        this.section = section;
        this.lyricist = lyricist;
        this.composer = composer;
        this.lable = lable;
        this.providerId = providerId;
        this.expire = expire;
        this.order = order;
        this.domain = domain;
    }

    /**
     * Numeric tags 5, 11 and 15 to 18 are written on every call. Strings at 8, 9, 10, 12, 13 and
     * 14 are skipped when null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.setId, 0);
        jceOutputStream.write(this.itemId, 1);
        jceOutputStream.write(this.title, 2);
        jceOutputStream.write(this.author, 3);
        jceOutputStream.write(this.playUrl, 4);
        jceOutputStream.write(this.duration, 5);
        jceOutputStream.write(this.publishTime, 6);
        jceOutputStream.write(this.provider, 7);
        if (this.setName != null) {
            jceOutputStream.write(this.setName, 8);
        }
        if (this.coverImageUrl != null) {
            jceOutputStream.write(this.coverImageUrl, 9);
        }
        if (this.authorImageUrl != null) {
            jceOutputStream.write(this.authorImageUrl, 10);
        }
        jceOutputStream.write(this.section, 11);
        if (this.lyricist != null) {
            jceOutputStream.write(this.lyricist, 12);
        }
        if (this.composer != null) {
            jceOutputStream.write(this.composer, 13);
        }
        if (this.lable != null) {
            jceOutputStream.write(this.lable, 14);
        }
        jceOutputStream.write(this.providerId, 15);
        jceOutputStream.write(this.expire, 16);
        jceOutputStream.write(this.order, 17);
        jceOutputStream.write(this.domain, 18);
    }

    /**
     * If a stream lacks any of tags 0 to 7, the JCE reader raises its decode error. Tags 8 to 18
     * are optional, and the numeric ones fall back to the current field value.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.setId = jceInputStream.readString(0, true);
        this.itemId = jceInputStream.readString(1, true);
        this.title = jceInputStream.readString(2, true);
        this.author = jceInputStream.readString(3, true);
        this.playUrl = jceInputStream.readString(4, true);
        this.duration = jceInputStream.read(this.duration, 5, true);
        this.publishTime = jceInputStream.readString(6, true);
        this.provider = jceInputStream.readString(7, true);
        this.setName = jceInputStream.readString(8, false);
        this.coverImageUrl = jceInputStream.readString(9, false);
        this.authorImageUrl = jceInputStream.readString(10, false);
        this.section = jceInputStream.read(this.section, 11, false);
        this.lyricist = jceInputStream.readString(12, false);
        this.composer = jceInputStream.readString(13, false);
        this.lable = jceInputStream.readString(14, false);
        this.providerId = jceInputStream.read(this.providerId, 15, false);
        this.expire = jceInputStream.read(this.expire, 16, false);
        this.order = jceInputStream.read(this.order, 17, false);
        this.domain = jceInputStream.read(this.domain, 18, false);
    }

    static {
        cache_providerId = 0;
        cache_domain = 0;
    }
}
