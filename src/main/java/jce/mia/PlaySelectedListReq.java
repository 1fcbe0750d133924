/*
 * Serializes the same eleven list parameters as PlaySelectedListNotify, with identical tags, types
 * and defaults, so bytes written by either class decode into the other. listType, mediaType and
 * resId are required on read, and the other fields are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaySelectedListReq extends JceStruct
{

    public PlaySelectedListReq()
    {
        listType = 0;
        mediaType = 0;
        resId = "";
        albumId = "";
        pageNo = 0;
        pageSize = 0;
        offset = 0;
        // playMode starts at -1 and the other numeric fields at 0. readFrom reuses these as
        // fallbacks, so a sender that omits tag 7 leaves playMode at -1.
        playMode = -1;
        cmdSource = 0;
        pid = 0L;
        order = 0;
    }

    /**
     * Defaults are assigned first and then replaced one for one by the arguments. Strings are
     * stored as given, so a null resId reaches writeTo unchanged.
     */
    public PlaySelectedListReq(int listType, int mediaType, String resId, String albumId, int pageNo, int pageSize, int offset, int playMode, int cmdSource, 
            long pid, int order)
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
        // resId has no null guard, in contrast to albumId on the next line, and tag 2 is required
        // when reading. Callers must supply a value.
        jceoutputstream.write(resId, 2);
        if(albumId != null)
        {
            jceoutputstream.write(albumId, 3);
        }
        // The paging fields pageNo, pageSize and offset are always written, even when 0, so the
        // receiver always sees tags 4 to 6.
        jceoutputstream.write(pageNo, 4);
        jceoutputstream.write(pageSize, 5);
        jceoutputstream.write(offset, 6);
        jceoutputstream.write(playMode, 7);
        jceoutputstream.write(cmdSource, 8);
        jceoutputstream.write(pid, 9);
        jceoutputstream.write(order, 10);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // A stream lacking tag 0, 1 or 2 is rejected because those reads are marked required.
        // Optional primitives pass their current value back as the fallback.
        listType = jceinputstream.read(listType, 0, true);
        mediaType = jceinputstream.read(mediaType, 1, true);
        resId = jceinputstream.readString(2, true);
        // albumId gets no fallback from readString, so its constructor default does not act as one
        // for an absent tag 3.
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
