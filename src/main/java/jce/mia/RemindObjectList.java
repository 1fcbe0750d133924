/*
 * Wraps a map from long ids to RemindObject entries under tag 0. A null map is not written, and
 * readFrom does not require the tag, so an empty payload decodes without error.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * note: 被提醒用户（是个map）结构
 * 
 */
public final class RemindObjectList extends JceStruct
{

    static Map<Long, RemindObject> cache_data;

    public Map<Long, RemindObject> data = null;

    public RemindObjectList()
    {
    }

    public RemindObjectList(Map<Long, RemindObject> data)
    {
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        if (data != null)
        {
            jceos.write(data, 0);
        }

    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        data = (Map<Long, RemindObject>) jceis.read(
                cache_data, 0, false);
    }

    /**
     * One sample entry keyed 0L gives the stream the key and value types; it only serves as the
     * type template passed to read.
     */
    static
    {
        cache_data = new HashMap<Long, RemindObject>();
        Long sampleKey = 0L;
        RemindObject sampleObject = new RemindObject();
        cache_data.put(sampleKey, sampleObject);
    }
}
