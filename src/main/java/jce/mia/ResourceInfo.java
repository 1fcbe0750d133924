/*
 * Wraps a Resource with per-user and paging details as a JCE record. It nests the Resource at tag
 * 0, a string list at tag 14 and a ResourceMeta at tag 16. writeTo and readFrom use the same tags,
 * every one optional on read. Neither side uses tag 4, so the tag numbers are not contiguous. The
 * static samples are shared by every instance and tell the reader which nested types to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResourceInfo extends JceStruct {
    /**
     * This sample is built in its declaration, while the others are built in the static block.
     * Static initializers run in text order, so all three exist before any readFrom call.
     */
    static Resource cache_res = new Resource();
    /**
     * Sample list holding one empty string. It tells the reader that the elements of tag 14 are
     * strings.
     */
    static ArrayList<String> cache_tags;
    static ResourceMeta cache_meta;
    public Resource res = null;
    public String lyricUrl = "";
    public boolean isFav = false;
    public int offset = 0;
    public boolean isAlbum = false;
    public boolean saveAsAlbum = false;
    public boolean playable = true;
    public int totalSections = 0;
    public int updateSections = 0;
    public String copyright = "";
    /**
     * Declared as a long, so tag 11 goes through the long overloads on both write and read.
     */
    public long expiredTimeSecond = 0;
    public String desc = "";
    public String clickUrl = "";
    public ArrayList<String> tags = null;
    /**
     * Defaults to -1, unlike the other ints. Tag 15 is written on every call and read with the
     * current value as fallback, so a fresh object read from a stream without tag 15 keeps -1.
     */
    public int logicOffset = -1;
    public ResourceMeta meta = null;

    public ResourceInfo() {
    }

    public ResourceInfo(Resource res, String lyricUrl, boolean isFav, int offset, boolean isAlbum, boolean saveAsAlbum, boolean playable, int totalSections, int updateSections, String copyright, long expiredTimeSecond, String desc, String clickUrl, ArrayList<String> tags, int logicOffset, ResourceMeta meta) {
        this.res = res;
        this.lyricUrl = lyricUrl;
        this.isFav = isFav;
        this.offset = offset;
        this.isAlbum = isAlbum;
        this.saveAsAlbum = saveAsAlbum;
        this.playable = playable;
        this.totalSections = totalSections;
        this.updateSections = updateSections;
        this.copyright = copyright;
        this.expiredTimeSecond = expiredTimeSecond;
        this.desc = desc;
        this.clickUrl = clickUrl;
        this.tags = tags;
        this.logicOffset = logicOffset;
        this.meta = meta;
    }

    /**
     * Skips null references at tags 0, 1, 10, 12, 13, 14 and 16. The booleans and numbers at tags
     * 2, 3, 5 to 9, 11 and 15 are written on every call.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.res != null) {
            jceOutputStream.write(this.res, 0);
        }
        if (this.lyricUrl != null) {
            jceOutputStream.write(this.lyricUrl, 1);
        }
        jceOutputStream.write(this.isFav, 2);
        jceOutputStream.write(this.offset, 3);
        jceOutputStream.write(this.isAlbum, 5);
        jceOutputStream.write(this.saveAsAlbum, 6);
        jceOutputStream.write(this.playable, 7);
        jceOutputStream.write(this.totalSections, 8);
        jceOutputStream.write(this.updateSections, 9);
        if (this.copyright != null) {
            jceOutputStream.write(this.copyright, 10);
        }
        jceOutputStream.write(this.expiredTimeSecond, 11);
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 12);
        }
        if (this.clickUrl != null) {
            jceOutputStream.write(this.clickUrl, 13);
        }
        if (this.tags != null) {
            jceOutputStream.write(this.tags, 14);
        }
        jceOutputStream.write(this.logicOffset, 15);
        if (this.meta != null) {
            jceOutputStream.write(this.meta, 16);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passes the static Resource sample so the reader decodes tag 0 as a Resource; the cast
        // depends on that.
        this.res = (Resource) jceInputStream.read(cache_res, 0, false);
        this.lyricUrl = jceInputStream.readString(1, false);
        this.isFav = jceInputStream.read(this.isFav, 2, false);
        this.offset = jceInputStream.read(this.offset, 3, false);
        // Tag 4 is skipped here as it is in writeTo, so anything stored under tag 4 in a stream is
        // not read into this object.
        this.isAlbum = jceInputStream.read(this.isAlbum, 5, false);
        this.saveAsAlbum = jceInputStream.read(this.saveAsAlbum, 6, false);
        this.playable = jceInputStream.read(this.playable, 7, false);
        this.totalSections = jceInputStream.read(this.totalSections, 8, false);
        this.updateSections = jceInputStream.read(this.updateSections, 9, false);
        this.copyright = jceInputStream.readString(10, false);
        this.expiredTimeSecond = jceInputStream.read(this.expiredTimeSecond, 11, false);
        this.desc = jceInputStream.readString(12, false);
        this.clickUrl = jceInputStream.readString(13, false);
        // The cast depends on the string sample having set the element type for tag 14.
        this.tags = (ArrayList) jceInputStream.read(cache_tags, 14, false);
        this.logicOffset = jceInputStream.read(this.logicOffset, 15, false);
        this.meta = (ResourceMeta) jceInputStream.read(cache_meta, 16, false);
    }

    static {
        cache_tags = new ArrayList();
        cache_tags.add("");
        cache_meta = new ResourceMeta();
    }
}
