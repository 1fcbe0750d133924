/*
 * Best-player table for a match: the column titles plus one converted item VO per server row, both
 * kept in server order.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.TeamMatchMaxPlayer;
import jce.mia.TeamMatchMaxPlayerItem;

/**
 * 球队最大球员VO
 */

public class TeamMatchMaxPlayerVO implements BaseVO<TeamMatchMaxPlayer> {

    public ArrayList<String> titleList = new ArrayList<>();
    public ArrayList<TeamMatchMaxPlayerItemVO> teamMatchMaxPlayerList = new ArrayList<>();

    @Override
    public TeamMatchMaxPlayerVO parseFrom(TeamMatchMaxPlayer tdo) {
        // Titles and rows are appended to lists created at construction, so each parse expects a
        // new instance.
        titleList.addAll(tdo.title);
        for (TeamMatchMaxPlayerItem teamMatchMaxPlayerItem : tdo.list) {
            teamMatchMaxPlayerList.add(new TeamMatchMaxPlayerItemVO().parseFrom(teamMatchMaxPlayerItem));

        }
        return this;
    }
}
