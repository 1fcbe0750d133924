/*
 * Serializes a match-up payload under tags 0 to 7: a list of matches, player tech statistics, a
 * league ranking table, subtitles, a provider name, two type codes and a page index. The four
 * lists and the provider are written only when non-null, while the three ints are always written.
 * readFrom treats every tag as optional. Each of the four static lists holds one default element,
 * so the stream can tell which element type each list tag carries.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 对阵数据
 */
public final class SportAgainstData extends JceStruct {

    public ArrayList<Match> matchlist = null;

    /**
     * 技术统计。techData为空则不展示此项
     */
    public ArrayList<PlayerMatchTechdata> techdata = null;

    /**
     * 联赛积分排名。 为空则不展示此项
     */
    public ArrayList<TeamRankItem> rank = null;

    /**
     * 小标题
     */
    public ArrayList<String> title = null;

    public String provider = "";

    public int matchType = 0;

    public int dataType = 0;

    /**
     * 当前页码
     */
    public int index = 0;

    public SportAgainstData() {
    }

    public SportAgainstData(ArrayList<Match> matchlist,
            ArrayList<PlayerMatchTechdata> techdata,
            ArrayList<TeamRankItem> rank, ArrayList<String> title,
            String provider, int matchType, int dataType, int index) {
        this.matchlist = matchlist;
        this.techdata = techdata;
        this.rank = rank;
        this.title = title;
        this.provider = provider;
        this.matchType = matchType;
        this.dataType = dataType;
        this.index = index;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.matchlist) {
            _os.write(this.matchlist, 0);
        }
        if (null != this.techdata) {
            _os.write(this.techdata, 1);
        }
        if (null != this.rank) {
            _os.write(this.rank, 2);
        }
        if (null != this.title) {
            _os.write(this.title, 3);
        }
        if (null != this.provider) {
            _os.write(this.provider, 4);
        }
        // The int fields have no null state, so tags 5 to 7 always appear in the output, even when
        // they hold 0.
        _os.write(this.matchType, 5);
        _os.write(this.dataType, 6);
        _os.write(this.index, 7);
    }

    public void readFrom(JceInputStream _is) {
        // Tags are decoded in the same ascending order writeTo writes them. Since none is
        // required, a peer may leave out techdata or rank, and the field comments treat an empty
        // one as a section not to display.
        this.matchlist = (ArrayList<Match>) _is.read(cache_matchlist, 0, false);
        this.techdata = (ArrayList<PlayerMatchTechdata>) _is.read(cache_techdata, 1, false);
        this.rank = (ArrayList<TeamRankItem>) _is.read(cache_rank, 2, false);
        this.title = (ArrayList<String>) _is.read(cache_title, 3, false);
        this.provider = _is.readString(4, false);
        this.matchType = _is.read(this.matchType, 5, false);
        this.dataType = _is.read(this.dataType, 6, false);
        this.index = _is.read(this.index, 7, false);
    }

    static ArrayList<Match> cache_matchlist;
    static ArrayList<PlayerMatchTechdata> cache_techdata;
    static ArrayList<TeamRankItem> cache_rank;
    static ArrayList<String> cache_title;

    static {
        cache_matchlist = new ArrayList<Match>();
        Match _e0;
        _e0 = new Match();
        cache_matchlist.add(_e0);

        cache_techdata = new ArrayList<PlayerMatchTechdata>();
        PlayerMatchTechdata _e1;
        _e1 = new PlayerMatchTechdata();
        cache_techdata.add(_e1);

        cache_rank = new ArrayList<TeamRankItem>();
        TeamRankItem _e2;
        _e2 = new TeamRankItem();
        cache_rank.add(_e2);

        // cache_title holds a single String, so tag 3 decodes as a list of strings rather than a
        // list of structs.
        cache_title = new ArrayList<String>();
        String _e3;
        _e3 = "";
        cache_title.add(_e3);
    }
}
