/*
 * Turns a server SportData message into view fields, choosing the payload by dataType. The header
 * fields are copied first. Then dataType 0 converts the inline match list, while 1 to 5 decode the
 * raw techData bytes into one of five structures and wrap each in its own VO. At most one result
 * field is filled per call and the rest stay null or empty, so readers must branch on dataType the
 * same way.
 */
package com.tencent.mia.homevoiceassistant.data;

import com.qq.taf.jce.JceInputStream;

import java.util.ArrayList;

import jce.mia.Match;
import jce.mia.PlayerMatchTechdata;
import jce.mia.PlayerRank;
import jce.mia.SportData;
import jce.mia.TeamMatchMaxPlayer;
import jce.mia.TeamMatchTechdata;
import jce.mia.TeamRank;

/**
 * Sport Data
 */

public class SportDataVO implements BaseVO<SportData> {

    public int matchType;
    public int dataType;
    public String provider;

    public ArrayList<MatchVO> matchVOList = new ArrayList<>();

    public TeamRankVO teamRankVO;
    public PlayerRankVO playerRankVO;
    public PlayerMatchTechdataVO playerMatchTechdataVO;
    public TeamMatchTechdataVO teamMatchTechdataVO;
    public TeamMatchMaxPlayerVO teamMatchMaxPlayerVO;

    @Override
    public SportDataVO parseFrom(SportData tdo) {
        matchType = tdo.matchType;
        dataType = tdo.dataType;
        provider = tdo.provider;
        // The decoder exists only when techData is present. It is built before the switch even
        // though only cases 1 to 5 read from it, and strings in it are read as UTF-8.
        JceInputStream jceInputStream = null;
        if (tdo.techData != null) {
            jceInputStream = new JceInputStream(tdo.techData);
            jceInputStream.setServerEncoding("utf-8");
        }
        switch (dataType) {
            case 0:
                // Case 0 ignores techData and appends one MatchVO per entry of tdo.list, in order.
                for (Match match : tdo.list) {
                    MatchVO matchVO = new MatchVO().parseFrom(match);
                    matchVOList.add(matchVO);
                    // Set after parseFrom, so every match carries the container's provider
                    // whatever parseFrom stored there.
                    matchVO.provider = tdo.provider;
                }
                break;
            case 1:
                // Without techData the rank VO stays null rather than holding an empty object;
                // cases 2 to 5 follow the same rule.
                if (jceInputStream != null) {
                    TeamRank teamRank = new TeamRank();
                    teamRank.readFrom(jceInputStream);
                    teamRankVO = new TeamRankVO().parseFrom(teamRank);
                }
                break;
            case 2:
                if (jceInputStream != null) {
                    PlayerRank playerRank = new PlayerRank();
                    playerRank.readFrom(jceInputStream);
                    playerRankVO = new PlayerRankVO().parseFrom(playerRank);
                }
                break;
            case 3:
                if (jceInputStream != null) {
                    PlayerMatchTechdata playerMatchTechdata = new PlayerMatchTechdata();
                    playerMatchTechdata.readFrom(jceInputStream);
                    playerMatchTechdataVO = new PlayerMatchTechdataVO().parseFrom(playerMatchTechdata);
                }
                break;
            case 4:
                if (jceInputStream != null) {
                    TeamMatchTechdata teamMatchTechdata = new TeamMatchTechdata();
                    teamMatchTechdata.readFrom(jceInputStream);
                    teamMatchTechdataVO = new TeamMatchTechdataVO().parseFrom(teamMatchTechdata);
                }
                break;
            case 5:
                if (jceInputStream != null) {
                    TeamMatchMaxPlayer teamMatchMaxPlayer = new TeamMatchMaxPlayer();
                    teamMatchMaxPlayer.readFrom(jceInputStream);
                    teamMatchMaxPlayerVO = new TeamMatchMaxPlayerVO().parseFrom(teamMatchMaxPlayer);
                }
                break;
            // Any other dataType leaves only the header fields set.
            default:
                break;
        }
        return this;
    }
}
