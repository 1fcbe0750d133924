/*
 * Standings table: the column titles, one TeamRankItemVO per server row in order, and the index
 * value copied from the message.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.TeamRank;
import jce.mia.TeamRankItem;

/**
 * 球队排名VO
 */

public class TeamRankVO implements BaseVO<TeamRank>{

    public ArrayList<String> titleList = new ArrayList<>();
    public ArrayList<TeamRankItemVO> teamRankList = new ArrayList<>();
    public int index;

    @Override
    public TeamRankVO parseFrom(TeamRank tdo) {
        // Titles are copied by addAll, so later additions to or removals from tdo.title do not
        // reach this list.
        titleList.addAll(tdo.title);
        for (TeamRankItem teamRankItem : tdo.list) {
            TeamRankItemVO taemRankItemVO = new TeamRankItemVO().parseFrom(teamRankItem);
            teamRankList.add(taemRankItemVO);
        }
        index = tdo.index;
        return this;
    }
}
