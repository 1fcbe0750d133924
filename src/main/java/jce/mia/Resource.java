/*
 * Describes one playable item as a JCE record. Its 25 fields map to tags 0 through 24, which
 * writeTo writes and readFrom reads back in the same order. Every tag is optional on read, so a
 * stream may omit any field. A ResourceAttributes record is nested at tag 24. The static samples
 * for tags 22 to 24 are shared by every instance and tell the reader which types to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class Resource extends JceStruct {
    /**
     * Sample map for tag 22. Its one String-to-String entry fixes the key and value types the
     * reader decodes.
     */
    static Map<String, String> cache_playUrls;
    /**
     * Serves the same role as cache_playUrls, for tag 23.
     */
    static Map<String, String> cache_extras;
    /**
     * Sample record for tag 24. It lets the reader know the nested value is a ResourceAttributes.
     */
    static ResourceAttributes cache_attributes;
    public String resId = "";
    public String resTitle = "";
    public int mediaType = 0;
    public String artist = "";
    public String playUrl = "";
    public String albumId = "";
    public String albumName = "";
    public String albumImageUrl = "";
    public String artistImageUrl = "";
    public String providerName = "";
    public int providerId = 0;
    public int duration = 0;
    public String lyricist = "";
    public String composer = "";
    public String author = "";
    public String publishTime = "";
    /**
     * Declared as a long, so tag 16 goes through the long overloads on both write and read.
     * Changing its type would change the encoding used for that tag.
     */
    public long elapse = 0;
    public int section = 0;
    public int totalSections = 0;
    public int updateSections = 0;
    public String artistId = "";
    /**
     * Defaults to 4 instead of 0. readFrom passes the current value as the fallback for tag 21, so
     * a fresh object read from a stream without tag 21 keeps 4.
     */
    public int genre = 4;
    public Map<String, String> playUrls = null;
    public Map<String, String> extras = null;
    public ResourceAttributes attributes = null;

    public Resource() {
    }

    /**
     * Assigns each argument directly with no checks. Any null string, map or attributes value is
     * later skipped by writeTo.
     */
    public Resource(String resId, String resTitle, int mediaType, String artist, String playUrl, String albumId, String albumName, String albumImageUrl, String artistImageUrl, String providerName, int providerId, int duration, String lyricist, String composer, String author, String publishTime, long elapse, int section, int totalSections, int updateSections, String artistId, int genre, Map<String, String> playUrls, Map<String, String> extras, ResourceAttributes attributes) {
        this.resId = resId;
        this.resTitle = resTitle;
        this.mediaType = mediaType;
        this.artist = artist;
        this.playUrl = playUrl;
        this.albumId = albumId;
        this.albumName = albumName;
        this.albumImageUrl = albumImageUrl;
        this.artistImageUrl = artistImageUrl;
        this.providerName = providerName;
        this.providerId = providerId;
        this.duration = duration;
        this.lyricist = lyricist;
        this.composer = composer;
        this.author = author;
        this.publishTime = publishTime;
        this.elapse = elapse;
        this.section = section;
        this.totalSections = totalSections;
        this.updateSections = updateSections;
        this.artistId = artistId;
        this.genre = genre;
        this.playUrls = playUrls;
        this.extras = extras;
        this.attributes = attributes;
    }

    /**
     * Each string, map and the nested record is written only when non-null. The eight numeric
     * fields, at tags 2, 10, 11, 16, 17, 18, 19 and 21, are written on every call.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.resId != null) {
            jceOutputStream.write(this.resId, 0);
        }
        if (this.resTitle != null) {
            jceOutputStream.write(this.resTitle, 1);
        }
        jceOutputStream.write(this.mediaType, 2);
        if (this.artist != null) {
            jceOutputStream.write(this.artist, 3);
        }
        if (this.playUrl != null) {
            jceOutputStream.write(this.playUrl, 4);
        }
        if (this.albumId != null) {
            jceOutputStream.write(this.albumId, 5);
        }
        if (this.albumName != null) {
            jceOutputStream.write(this.albumName, 6);
        }
        if (this.albumImageUrl != null) {
            jceOutputStream.write(this.albumImageUrl, 7);
        }
        if (this.artistImageUrl != null) {
            jceOutputStream.write(this.artistImageUrl, 8);
        }
        if (this.providerName != null) {
            jceOutputStream.write(this.providerName, 9);
        }
        jceOutputStream.write(this.providerId, 10);
        jceOutputStream.write(this.duration, 11);
        if (this.lyricist != null) {
            jceOutputStream.write(this.lyricist, 12);
        }
        if (this.composer != null) {
            jceOutputStream.write(this.composer, 13);
        }
        if (this.author != null) {
            jceOutputStream.write(this.author, 14);
        }
        if (this.publishTime != null) {
            jceOutputStream.write(this.publishTime, 15);
        }
        jceOutputStream.write(this.elapse, 16);
        jceOutputStream.write(this.section, 17);
        jceOutputStream.write(this.totalSections, 18);
        jceOutputStream.write(this.updateSections, 19);
        if (this.artistId != null) {
            jceOutputStream.write(this.artistId, 20);
        }
        jceOutputStream.write(this.genre, 21);
        if (this.playUrls != null) {
            jceOutputStream.write(this.playUrls, 22);
        }
        if (this.extras != null) {
            jceOutputStream.write(this.extras, 23);
        }
        if (this.attributes != null) {
            jceOutputStream.write(this.attributes, 24);
        }
    }

    /**
     * Reads every tag as optional. Numeric reads get the current field value as their fallback.
     * The readString calls are given no fallback, so the string fields' empty-string initializers
     * are not passed in here.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.resId = jceInputStream.readString(0, false);
        this.resTitle = jceInputStream.readString(1, false);
        this.mediaType = jceInputStream.read(this.mediaType, 2, false);
        this.artist = jceInputStream.readString(3, false);
        this.playUrl = jceInputStream.readString(4, false);
        this.albumId = jceInputStream.readString(5, false);
        this.albumName = jceInputStream.readString(6, false);
        this.albumImageUrl = jceInputStream.readString(7, false);
        this.artistImageUrl = jceInputStream.readString(8, false);
        this.providerName = jceInputStream.readString(9, false);
        this.providerId = jceInputStream.read(this.providerId, 10, false);
        this.duration = jceInputStream.read(this.duration, 11, false);
        this.lyricist = jceInputStream.readString(12, false);
        this.composer = jceInputStream.readString(13, false);
        this.author = jceInputStream.readString(14, false);
        this.publishTime = jceInputStream.readString(15, false);
        this.elapse = jceInputStream.read(this.elapse, 16, false);
        this.section = jceInputStream.read(this.section, 17, false);
        this.totalSections = jceInputStream.read(this.totalSections, 18, false);
        this.updateSections = jceInputStream.read(this.updateSections, 19, false);
        this.artistId = jceInputStream.readString(20, false);
        this.genre = jceInputStream.read(this.genre, 21, false);
        this.playUrls = (Map) jceInputStream.read(cache_playUrls, 22, false);
        this.extras = (Map) jceInputStream.read(cache_extras, 23, false);
        // The cast expects tag 24 to hold a ResourceAttributes record, which is the type of the
        // sample passed in.
        this.attributes = (ResourceAttributes) jceInputStream.read(cache_attributes, 24, false);
    }

    static {
        // These samples are built once when the class loads and are shared by every instance.
        // Their entries tell the reader what to decode; they are not data.
        cache_playUrls = new HashMap();
        cache_playUrls.put("", "");
        cache_extras = new HashMap();
        cache_extras.put("", "");
        cache_attributes = new ResourceAttributes();
    }
}
