/*
 * Holds a result code, optional error text and two lists, one of Long song ids and one of String
 * media ids, as JCE tags 0 to 3. ret is required on read. The other three tags are optional, and
 * each is omitted on write when its field is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PlaySongListResp extends JceStruct
{

    public PlaySongListResp()
    {
        ret = 0;
        errorMsg = "";
        songIds = null;
        mediaIds = null;
    }

    /**
     * The lists are assigned by reference, not copied, so changes the caller makes to them
     * afterwards show up in what writeTo emits.
     */
    public PlaySongListResp(int ret, String errorMsg, ArrayList<Long> songIds, ArrayList<String> mediaIds)
    {
        this.ret = 0;
        this.errorMsg = "";
        this.songIds = null;
        this.mediaIds = null;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.songIds = songIds;
        this.mediaIds = mediaIds;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
        {
            jceoutputstream.write(errorMsg, 1);
        }
        if(songIds != null)
        {
            jceoutputstream.write(songIds, 2);
        }
        if(mediaIds != null)
        {
            jceoutputstream.write(mediaIds, 3);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        errorMsg = jceinputstream.readString(1, false);
        // The cache lists act as templates that tell the reader each list's element type: Long for
        // tag 2 and String for tag 3. The raw ArrayList casts are unchecked, so the element types
        // rest entirely on these templates.
        songIds = (ArrayList)jceinputstream.read(cache_songIds, 2, false);
        mediaIds = (ArrayList)jceinputstream.read(cache_mediaIds, 3, false);
    }

    static 
    {
        // Each template holds one sample element (0L and "") because the JCE reader takes a list's
        // element type from its first entry, and an empty template would give it none.
        cache_songIds = new ArrayList<>();
        PlaySongListResp.cache_songIds.add(Long.valueOf(0L));
        cache_mediaIds = new ArrayList<>();
        PlaySongListResp.cache_mediaIds.add("");
    }

    static ArrayList<Long> cache_songIds;
    static ArrayList<String> cache_mediaIds;
    public int ret;
    public String errorMsg;
    public ArrayList<Long> songIds;
    public ArrayList<String> mediaIds;
}
