/*
 * Wraps one optional MediaPlayerStatus as JCE tag 0. A null status writes nothing, and the shared
 * static cache_status is the template the reader uses to decode the nested struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayerStatusNotify extends JceStruct
{

    public PlayerStatusNotify()
    {
        status = null;
    }

    public PlayerStatusNotify(MediaPlayerStatus status)
    {
        this.status = null;
        this.status = status;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(status != null)
        {
            jceoutputstream.write(status, 0);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tag 0 is optional, so a stream without it is accepted instead of rejected.
        status = (MediaPlayerStatus)jceinputstream.read(cache_status, 0, false);
    }

    static 
    {
        cache_status = new MediaPlayerStatus();
    }

    static MediaPlayerStatus cache_status;
    public MediaPlayerStatus status;
}
