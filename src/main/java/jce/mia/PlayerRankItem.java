/*
 * Holds one ranking row of six strings as JCE tags 0 to 5: rank, logo URL, player name, team name,
 * player id and tech data. The first four are required on read and written unconditionally. The
 * last two are optional and skipped when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayerRankItem extends JceStruct
{

    public PlayerRankItem()
    {
        rank = "";
        logoUrl = "";
        playerName = "";
        teamName = "";
        playerId = "";
        techData = "";
    }

    /**
     * Defaults are set to "" and then replaced by the arguments, which may include nulls. Nulls in
     * the first four fields are not guarded by writeTo.
     */
    public PlayerRankItem(String rank, String logoUrl, String playerName, String teamName, String playerId, String techData)
    {
        this.rank = "";
        this.logoUrl = "";
        this.playerName = "";
        this.teamName = "";
        this.playerId = "";
        this.techData = "";
        this.rank = rank;
        this.logoUrl = logoUrl;
        this.playerName = playerName;
        this.teamName = teamName;
        this.playerId = playerId;
        this.techData = techData;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags 0 to 3 are written without null checks and are required by readFrom, so rank,
        // logoUrl, playerName and teamName must all be set before encoding.
        jceoutputstream.write(rank, 0);
        jceoutputstream.write(logoUrl, 1);
        jceoutputstream.write(playerName, 2);
        jceoutputstream.write(teamName, 3);
        // playerId and techData are optional, so a null leaves the tag out and the row still
        // decodes.
        if(playerId != null)
        {
            jceoutputstream.write(playerId, 4);
        }
        if(techData != null)
        {
            jceoutputstream.write(techData, 5);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // A stream missing any of tags 0 to 3 is rejected. readString has no fallback argument, so
        // the "" defaults do not act as fallbacks.
        rank = jceinputstream.readString(0, true);
        logoUrl = jceinputstream.readString(1, true);
        playerName = jceinputstream.readString(2, true);
        teamName = jceinputstream.readString(3, true);
        playerId = jceinputstream.readString(4, false);
        techData = jceinputstream.readString(5, false);
    }

    public String rank;
    public String logoUrl;
    public String playerName;
    public String teamName;
    public String playerId;
    public String techData;
}
