/*
 * Holds a ranking table: a list of title strings, a list of PlayerRankItem rows and an int index,
 * as JCE tags 0 to 2. Both lists are required on read and are written without null checks. index
 * is optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PlayerRank extends JceStruct
{

    public PlayerRank()
    {
        title = null;
        list = null;
        index = 0;
    }

    /**
     * Lists are stored by reference, not copied. The no-arg constructor leaves both null, so they
     * must be assigned before writeTo.
     */
    public PlayerRank(ArrayList<String> title, ArrayList<PlayerRankItem> list, int index)
    {
        this.title = null;
        this.list = null;
        this.index = 0;
        this.title = title;
        this.list = list;
        this.index = index;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Neither list is null-guarded here, and readFrom requires tags 0 and 1, so both must be
        // non-null when encoding.
        jceoutputstream.write(title, 0);
        jceoutputstream.write(list, 1);
        jceoutputstream.write(index, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // cache_title and cache_list are templates that tell the reader tag 0 holds String
        // elements and tag 1 holds PlayerRankItem structs. A missing tag 0 or 1 makes JCE reject
        // the stream.
        title = (ArrayList)jceinputstream.read(cache_title, 0, true);
        list = (ArrayList)jceinputstream.read(cache_list, 1, true);
        index = jceinputstream.read(index, 2, false);
    }

    static 
    {
        // Each template carries one sample element, because the JCE reader takes a list's element
        // type from its first entry.
        cache_title = new ArrayList<>();
        PlayerRank.cache_title.add("");
        cache_list = new ArrayList<>();
        PlayerRank.cache_list.add(new PlayerRankItem());
    }

    static ArrayList<String> cache_title;
    static ArrayList<PlayerRankItem> cache_list;
    public ArrayList<String> title;
    public ArrayList<PlayerRankItem> list;
    public int index;
}
