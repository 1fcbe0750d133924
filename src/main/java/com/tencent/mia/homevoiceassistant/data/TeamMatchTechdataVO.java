/*
 * Team statistics for one match. parseFrom converts the embedded match into a MatchVO, turns each
 * techList row into a TeamMatchTechdataItemVO in order, and copies the two index values unchanged.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.TeamMatchTechdata;
import jce.mia.TeamMatchTechdataItem;

/**
 * 球队比赛技术统计VO
 */

public class TeamMatchTechdataVO implements BaseVO<TeamMatchTechdata>{

    public MatchVO matchVO;
    public ArrayList<TeamMatchTechdataItemVO> teamMatchTechdataList = new ArrayList<>();
    public int teamIndex;
    public int techIndex;

    @Override
    public TeamMatchTechdataVO parseFrom(TeamMatchTechdata tdo) {
        // A fresh MatchVO is built on every call, replacing any earlier one.
        matchVO = new MatchVO().parseFrom(tdo.match);
        for (TeamMatchTechdataItem playerMatchTechdataItem : tdo.techList) {
            teamMatchTechdataList.add(new TeamMatchTechdataItemVO().parseFrom(playerMatchTechdataItem));
        }
        teamIndex = tdo.teamIndex;
        techIndex = tdo.techIndex;
        return this;
    }
}
