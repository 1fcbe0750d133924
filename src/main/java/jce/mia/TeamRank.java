/*
 * Holds a ranking table made of a list of column titles, a list of TeamRankItem rows and an index,
 * exchanged as JCE tags 0, 1 and 2. The static caches act as templates that tell readFrom what
 * element types the lists contain.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TeamRank extends JceStruct {
    static ArrayList<String> cache_title;
    static ArrayList<TeamRankItem> cache_list;
    public ArrayList<String> title = null;
    public ArrayList<TeamRankItem> list = null;
    public int index = 0;

    static {
        // The single empty string marks title as a list of strings, and the placeholder
        // TeamRankItem does the same for list.
        cache_title = new ArrayList<>();
        cache_title.add("");
        cache_list = new ArrayList<>();
        TeamRankItem tmpStruct0 = new TeamRankItem();
        cache_list.add(tmpStruct0);
    }

    public TeamRank() {
    }

    public TeamRank(ArrayList<String> title, ArrayList<TeamRankItem> list, int index) {
        this.title = title;
        this.list = list;
        this.index = index;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.title, 0);
        _os.write(this.list, 1);
        _os.write(this.index, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = (ArrayList) _is.read(cache_title, 0, true);
        this.list = (ArrayList) _is.read(cache_list, 1, true);
        // index is optional and keeps its current value if tag 2 is absent.
        this.index = _is.read(this.index, 2, false);
    }
}
