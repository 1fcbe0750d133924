/*
 * Holds a map from long keys to Playlist values as the only field, under tag 0. Both sides treat
 * the field as optional: a null map is not written, and reading does not require the tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 播单数据类
 * 
 */
public final class Readylists extends JceStruct
{

    static Map<Long, Playlist> cache_lists;

    public Map<Long, Playlist> lists = null;

    public Readylists()
    {
    }

    public Readylists(Map<Long, Playlist> lists)
    {
        this.lists = lists;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        if (lists != null)
        {
            jceos.write(lists, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        lists = (Map<Long, Playlist>) jceis.read(cache_lists, 0, false);
    }

    /**
     * The static sample map, with one 0L key and an empty Playlist, gives the stream the key and
     * value types to decode into.
     */
    static
    {
        cache_lists = new HashMap<Long, Playlist>();
        Long sampleKey = 0L;
        Playlist samplePlaylist = new Playlist();
        cache_lists.put(sampleKey, samplePlaylist);
    }
}
