/*
 * Groups a Match with a list of TeamMatchTechdataItem rows and two int indexes, serialized under
 * JCE tags 0 to 3. The static cache fields are built once and serve only as type templates for
 * readFrom.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TeamMatchTechdata extends JceStruct {
    static Match cache_match;
    static ArrayList<TeamMatchTechdataItem> cache_techList;
    public Match match = null;
    public ArrayList<TeamMatchTechdataItem> techList = null;
    public int techIndex = 0;
    public int teamIndex = 0;

    static {
        // read needs a sample instance to know which struct to decode, and the list holds one
        // placeholder item so its element type is known.
        cache_match = new Match();
        cache_techList = new ArrayList<>();
        TeamMatchTechdataItem tmpStruct0 = new TeamMatchTechdataItem();
        cache_techList.add(tmpStruct0);
    }

    public TeamMatchTechdata() {
    }

    public TeamMatchTechdata(Match match, ArrayList<TeamMatchTechdataItem> techList, int techIndex, int teamIndex) {
        this.match = match;
        this.techList = techList;
        this.techIndex = techIndex;
        this.teamIndex = teamIndex;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.match, 0);
        _os.write(this.techList, 1);
        _os.write(this.techIndex, 2);
        _os.write(this.teamIndex, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are required, while tags 2 and 3 fall back to the current field values when
        // absent.
        this.match = (Match) _is.read(cache_match, 0, true);
        this.techList = (ArrayList) _is.read(cache_techList, 1, true);
        this.techIndex = _is.read(this.techIndex, 2, false);
        this.teamIndex = _is.read(this.teamIndex, 3, false);
    }
}
