/*
 * Represents one row of a team ranking, with every value carried as a string, including
 * numeric-looking ones such as wins and score. Tags 0 to 2 (rank, logo URL and team name) are
 * mandatory in both directions. Tags 3 to 11 are optional: writeTo skips any that are null and
 * readFrom accepts their absence. Keeping the write guards and the read flags aligned for each tag
 * is what lets a row with only the first three fields round-trip.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TeamRankItem extends JceStruct {
    public String rank = "";
    public String logoUrl = "";
    public String teamName = "";
    public String teamId = "";
    public String wins = "";
    public String losses = "";
    public String winingPercentage = "";
    public String gamesBack = "";
    public String plan = "";
    public String score = "";
    public String count = "";
    public String goals = "";

    public TeamRankItem() {
    }

    public TeamRankItem(String rank, String logoUrl, String teamName, String teamId, String wins, String losses, String winingPercentage, String gamesBack, String plan, String score, String count, String goals) {
        this.rank = rank;
        this.logoUrl = logoUrl;
        this.teamName = teamName;
        this.teamId = teamId;
        this.wins = wins;
        this.losses = losses;
        this.winingPercentage = winingPercentage;
        this.gamesBack = gamesBack;
        this.plan = plan;
        this.score = score;
        this.count = count;
        this.goals = goals;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.rank, 0);
        _os.write(this.logoUrl, 1);
        _os.write(this.teamName, 2);
        // Each optional field is copied to a local before the null test and the write. When null,
        // the field is left out of the stream entirely rather than written as an empty string.
        String teamId = this.teamId;
        if (teamId != null) {
            _os.write(teamId, 3);
        }
        String wins = this.wins;
        if (wins != null) {
            _os.write(wins, 4);
        }
        String losses = this.losses;
        if (losses != null) {
            _os.write(losses, 5);
        }
        String winingPercentage = this.winingPercentage;
        if (winingPercentage != null) {
            _os.write(winingPercentage, 6);
        }
        String gamesBack = this.gamesBack;
        if (gamesBack != null) {
            _os.write(gamesBack, 7);
        }
        String plan = this.plan;
        if (plan != null) {
            _os.write(plan, 8);
        }
        String score = this.score;
        if (score != null) {
            _os.write(score, 9);
        }
        String count = this.count;
        if (count != null) {
            _os.write(count, 10);
        }
        String goals = this.goals;
        if (goals != null) {
            _os.write(goals, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // These reads follow the same ascending tag order that writeTo uses.
        this.rank = _is.readString(0, true);
        this.logoUrl = _is.readString(1, true);
        this.teamName = _is.readString(2, true);
        // From tag 3 on, reads pass false, mirroring the null checks in writeTo. For example, a
        // row with only rank, logo and name set writes tags 0 to 2 and still decodes, with the
        // other fields set to whatever readString returns for a missing tag.
        this.teamId = _is.readString(3, false);
        this.wins = _is.readString(4, false);
        this.losses = _is.readString(5, false);
        this.winingPercentage = _is.readString(6, false);
        this.gamesBack = _is.readString(7, false);
        this.plan = _is.readString(8, false);
        this.score = _is.readString(9, false);
        this.count = _is.readString(10, false);
        this.goals = _is.readString(11, false);
    }
}
