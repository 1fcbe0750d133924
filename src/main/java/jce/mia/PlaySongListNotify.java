/*
 * Encodes an int type, a long songId and a string mediaId as JCE tags 0 to 2. type and songId are
 * required on read. mediaId is optional and is skipped on write when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaySongListNotify extends JceStruct
{

    public PlaySongListNotify()
    {
        type = 0;
        songId = 0L;
        mediaId = "";
    }

    /**
     * Arguments replace the defaults, and mediaId is stored as given, even if null.
     */
    public PlaySongListNotify(int type, long songId, String mediaId)
    {
        this.type = 0;
        this.songId = 0L;
        this.mediaId = "";
        this.type = type;
        this.songId = songId;
        this.mediaId = mediaId;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(type, 0);
        jceoutputstream.write(songId, 1);
        if(mediaId != null)
        {
            jceoutputstream.write(mediaId, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        type = jceinputstream.read(type, 0, true);
        // songId is read with a long fallback, matching the long write of tag 1, and is required,
        // so a stream without it is rejected.
        songId = jceinputstream.read(songId, 1, true);
        mediaId = jceinputstream.readString(2, false);
    }

    public int type;
    public long songId;
    public String mediaId;
}
