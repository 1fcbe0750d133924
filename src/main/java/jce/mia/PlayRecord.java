/*
 * Holds a record id, a long timestamp and a nested ShowItem, encoded as JCE tags 0 to 2. Every
 * field is optional on read, and a null recordId or showItem produces no bytes on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayRecord extends JceStruct
{

    public PlayRecord()
    {
        recordId = "";
        timestamp = 0L;
        showItem = null;
    }

    public PlayRecord(String recordId, long timestamp, ShowItem showItem)
    {
        this.recordId = "";
        this.timestamp = 0L;
        this.showItem = null;
        this.recordId = recordId;
        this.timestamp = timestamp;
        this.showItem = showItem;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(recordId != null)
        {
            jceoutputstream.write(recordId, 0);
        }
        jceoutputstream.write(timestamp, 1);
        if(showItem != null)
        {
            jceoutputstream.write(showItem, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        recordId = jceinputstream.readString(0, false);
        // The current timestamp is passed as the fallback, so a stream without tag 1 keeps the
        // existing value (0 on a fresh object).
        timestamp = jceinputstream.read(timestamp, 1, false);
        // cache_showItem is the type template that tells the reader to decode tag 2 as a ShowItem;
        // it is static, so all instances share it.
        showItem = (ShowItem)jceinputstream.read(cache_showItem, 2, false);
    }

    static 
    {
        cache_showItem = new ShowItem();
    }

    static ShowItem cache_showItem;
    public String recordId;
    public long timestamp;
    public ShowItem showItem;
}
