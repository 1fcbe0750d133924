/*
 * Describes one program or media resource with 25 fields, mapped in declaration order onto JCE
 * tags 0 through 24. The fields cover provider, type name, ids, titles, credits, URLs, play time,
 * lyrics, series and fragment flags, and ordering values. writeTo emits every tag in ascending
 * order and skips only null strings from tag 8 onward. readFrom requires tags 0–5 and treats all
 * later tags as optional. A missing optional string comes back as null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OpProgram extends JceStruct {
    static int cache_resType = 0;
    public int iProviderId = 0;
    public String sTypeName = "";
    public String sResourceId = "";
    public String sName = "";
    public String sAuthor = "";
    public String sAnchor = "";
    public long update_time = 0;
    public int iOrder = 0;
    public String sAlbumId = "";
    public String sUrl = "";
    public String sParams = "";
    public String resImageUrl = "";
    public int uPlayTime = 0;
    public String lyricist = "";
    public String composer = "";
    public int expire = 0;
    public String lyric = "";
    public String publishTime = "";
    /**
     * Starts as true, so on a freshly constructed object whose stream lacks tag 18, isSeries stays
     * true after readFrom.
     */
    public boolean isSeries = true;
    public int resType = 0;
    public String rawName = "";
    public String brief = "";
    public int section = 0;
    public int selectedOrder = 0;
    public boolean isFragment = false;

    public OpProgram() {
    }

    /**
     * Stores every argument as given, in tag order. The strings for tags 1–5 must be non-null,
     * because writeTo writes them without a check.
     */
    public OpProgram(int iProviderId, String sTypeName, String sResourceId, String sName, String sAuthor, String sAnchor, long update_time, int iOrder,
            String sAlbumId, String sUrl, String sParams, String resImageUrl, int uPlayTime, String lyricist, String composer, int expire, String lyric,
            String publishTime, boolean isSeries, int resType, String rawName, String brief, int section, int selectedOrder, boolean isFragment) {
        this.iProviderId = iProviderId;
        this.sTypeName = sTypeName;
        this.sResourceId = sResourceId;
        this.sName = sName;
        this.sAuthor = sAuthor;
        this.sAnchor = sAnchor;
        this.update_time = update_time;
        this.iOrder = iOrder;
        this.sAlbumId = sAlbumId;
        this.sUrl = sUrl;
        this.sParams = sParams;
        this.resImageUrl = resImageUrl;
        this.uPlayTime = uPlayTime;
        this.lyricist = lyricist;
        this.composer = composer;
        this.expire = expire;
        this.lyric = lyric;
        this.publishTime = publishTime;
        this.isSeries = isSeries;
        this.resType = resType;
        this.rawName = rawName;
        this.brief = brief;
        this.section = section;
        this.selectedOrder = selectedOrder;
        this.isFragment = isFragment;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0–5 are written unconditionally and are the only tags readFrom requires. A reader
        // that finds any of them missing reports a decode error.
        jceOutputStream.write(this.iProviderId, 0);
        jceOutputStream.write(this.sTypeName, 1);
        jceOutputStream.write(this.sResourceId, 2);
        jceOutputStream.write(this.sName, 3);
        jceOutputStream.write(this.sAuthor, 4);
        jceOutputStream.write(this.sAnchor, 5);
        // update_time and iOrder are always written but read as optional. A stream without them
        // leaves these fields at the values they held before readFrom.
        jceOutputStream.write(this.update_time, 6);
        jceOutputStream.write(this.iOrder, 7);
        // From tag 8 on, each string is written only when non-null. A null field leaves its tag
        // out of the stream, and the reader then yields null for it.
        if (this.sAlbumId != null) {
            jceOutputStream.write(this.sAlbumId, 8);
        }
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 9);
        }
        if (this.sParams != null) {
            jceOutputStream.write(this.sParams, 10);
        }
        if (this.resImageUrl != null) {
            jceOutputStream.write(this.resImageUrl, 11);
        }
        // Numeric and boolean fields have no null state, so they are always written, interleaved
        // with the strings in strict tag order.
        jceOutputStream.write(this.uPlayTime, 12);
        if (this.lyricist != null) {
            jceOutputStream.write(this.lyricist, 13);
        }
        if (this.composer != null) {
            jceOutputStream.write(this.composer, 14);
        }
        jceOutputStream.write(this.expire, 15);
        if (this.lyric != null) {
            jceOutputStream.write(this.lyric, 16);
        }
        if (this.publishTime != null) {
            jceOutputStream.write(this.publishTime, 17);
        }
        jceOutputStream.write(this.isSeries, 18);
        jceOutputStream.write(this.resType, 19);
        if (this.rawName != null) {
            jceOutputStream.write(this.rawName, 20);
        }
        if (this.brief != null) {
            jceOutputStream.write(this.brief, 21);
        }
        jceOutputStream.write(this.section, 22);
        jceOutputStream.write(this.selectedOrder, 23);
        jceOutputStream.write(this.isFragment, 24);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The first six reads pass true, so decoding throws if any of tags 0–5 is absent. Passing
        // this.iProviderId as the default has no effect in that case.
        this.iProviderId = jceInputStream.read(this.iProviderId, 0, true);
        this.sTypeName = jceInputStream.readString(1, true);
        this.sResourceId = jceInputStream.readString(2, true);
        this.sName = jceInputStream.readString(3, true);
        this.sAuthor = jceInputStream.readString(4, true);
        this.sAnchor = jceInputStream.readString(5, true);
        // Optional number and boolean reads pass the current field value, which is returned
        // unchanged when the tag is missing. For example, a new object read from a stream without
        // tag 6 keeps update_time at 0.
        this.update_time = jceInputStream.read(this.update_time, 6, false);
        this.iOrder = jceInputStream.read(this.iOrder, 7, false);
        this.sAlbumId = jceInputStream.readString(8, false);
        this.sUrl = jceInputStream.readString(9, false);
        this.sParams = jceInputStream.readString(10, false);
        this.resImageUrl = jceInputStream.readString(11, false);
        this.uPlayTime = jceInputStream.read(this.uPlayTime, 12, false);
        this.lyricist = jceInputStream.readString(13, false);
        this.composer = jceInputStream.readString(14, false);
        this.expire = jceInputStream.read(this.expire, 15, false);
        this.lyric = jceInputStream.readString(16, false);
        this.publishTime = jceInputStream.readString(17, false);
        // With no tag 18 in the stream, isSeries keeps whatever it held before, which is true on a
        // new object.
        this.isSeries = jceInputStream.read(this.isSeries, 18, false);
        this.resType = jceInputStream.read(this.resType, 19, false);
        this.rawName = jceInputStream.readString(20, false);
        this.brief = jceInputStream.readString(21, false);
        this.section = jceInputStream.read(this.section, 22, false);
        this.selectedOrder = jceInputStream.read(this.selectedOrder, 23, false);
        this.isFragment = jceInputStream.read(this.isFragment, 24, false);
    }

}
