/*
 * Struct pairing singer and song name strings at tags 0 and 1. Both are optional: each is skipped
 * on write when null and tolerated when absent on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SimpleSongInfo extends JceStruct
{

    public SimpleSongInfo()
    {
        singerName = "";
        songName = "";
    }

    public SimpleSongInfo(String singerNameValue, String songNameValue)
    {
        singerName = "";
        songName = "";
        singerName = singerNameValue;
        songName = songNameValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(singerName != null)
        {
            jceoutputstream.write(singerName, 0);
        }
        if(songName != null)
        {
            jceoutputstream.write(songName, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Neither read is required, so decoding a struct with no fields succeeds.
        singerName = jceinputstream.readString(0, false);
        songName = jceinputstream.readString(1, false);
    }

    public String singerName;
    public String songName;
}
