/*
 * Serializes eleven list-selection parameters (list and media type, resource and album ids,
 * paging, play mode, command source, pid and order) as JCE tags 0 to 10, in field order. Only
 * listType, mediaType and resId are required on read. The optional primitive fields fall back to
 * whatever the object already holds, so defaults set in the constructor survive missing tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaySelectedListNotify extends JceStruct
{

    public PlaySelectedListNotify()
    {
        listType = 0;
        mediaType = 0;
        resId = "";
        albumId = "";
        pageNo = 0;
        pageSize = 0;
        offset = 0;
        // playMode is the only field with a nonzero default. Because readFrom passes the current
        // value as the fallback, a fresh object decoding a stream without tag 7 keeps -1.
        playMode = -1;
        cmdSource = 0;
        pid = 0L;
        order = 0;
    }

    /**
     * Each field is first set to its default and then overwritten by the matching argument, so the
     * result holds exactly the arguments given, including a null resId or albumId.
     */
    public PlaySelectedListNotify(int listType, int mediaType, String resId, String albumId, int pageNo, int pageSize, int offset, int playMode, int cmdSource, long pid, int order)
    {
        this.listType = 0;
        this.mediaType = 0;
        this.resId = "";
        this.albumId = "";
        this.pageNo = 0;
        this.pageSize = 0;
        this.offset = 0;
        this.playMode = -1;
        this.cmdSource = 0;
        this.pid = 0L;
        this.order = 0;
        this.listType = listType;
        this.mediaType = mediaType;
        this.resId = resId;
        this.albumId = albumId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.offset = offset;
        this.playMode = playMode;
        this.cmdSource = cmdSource;
        this.pid = pid;
        this.order = order;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(listType, 0);
        jceoutputstream.write(mediaType, 1);
        // Unlike albumId, resId is written without a null check, and readFrom requires tag 2, so
        // resId should always be set before writeTo.
        jceoutputstream.write(resId, 2);
        if(albumId != null)
        {
            jceoutputstream.write(albumId, 3);
        }
        jceoutputstream.write(pageNo, 4);
        jceoutputstream.write(pageSize, 5);
        jceoutputstream.write(offset, 6);
        // Every tag from 4 to 10 is written even at its default value, e.g. playMode -1 goes out
        // as tag 7.
        jceoutputstream.write(playMode, 7);
        jceoutputstream.write(cmdSource, 8);
        jceoutputstream.write(pid, 9);
        jceoutputstream.write(order, 10);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 to 2 are required and JCE rejects a stream missing any of them. For tags 4 to 10
        // the current field is the fallback, e.g. a stream with only tags 0 to 2 leaves pageSize
        // at 0 and playMode at -1 on a fresh object.
        listType = jceinputstream.read(listType, 0, true);
        mediaType = jceinputstream.read(mediaType, 1, true);
        resId = jceinputstream.readString(2, true);
        // readString takes no fallback argument, so the "" default of albumId is not offered as a
        // fallback when tag 3 is absent.
        albumId = jceinputstream.readString(3, false);
        pageNo = jceinputstream.read(pageNo, 4, false);
        pageSize = jceinputstream.read(pageSize, 5, false);
        offset = jceinputstream.read(offset, 6, false);
        playMode = jceinputstream.read(playMode, 7, false);
        cmdSource = jceinputstream.read(cmdSource, 8, false);
        pid = jceinputstream.read(pid, 9, false);
        order = jceinputstream.read(order, 10, false);
    }

    public int listType;
    public int mediaType;
    public String resId;
    public String albumId;
    public int pageNo;
    public int pageSize;
    public int offset;
    public int playMode;
    public int cmdSource;
    public long pid;
    public int order;
}
