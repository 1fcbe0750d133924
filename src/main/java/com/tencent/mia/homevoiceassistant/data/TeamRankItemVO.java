/*
 * One row of a team standings table, with rank, logo, team name, win and loss record, score and
 * goals copied as strings from TeamRankItem.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.TeamRankItem;

/**
 * 球队排名列表子项
 */

public class TeamRankItemVO implements BaseVO<TeamRankItem> {
    public String rank;
    public String logoUrl;
    public String teamName;
    public String wins;
    public String losses;
    public String winingPercentage;
    public String gamesBack;
    public String plan;
    public String score;
    public String matchCount;
    public String goals;

    @Override
    public TeamRankItemVO parseFrom(TeamRankItem tdo) {
        rank = tdo.rank;
        logoUrl = tdo.logoUrl;
        teamName = tdo.teamName;
        wins = tdo.wins;
        losses = tdo.losses;
        winingPercentage = tdo.winingPercentage;
        gamesBack = tdo.gamesBack;
        plan = tdo.plan;
        score = tdo.score;
        // The only renamed field: the message's count is exposed as matchCount.
        matchCount = tdo.count;
        goals = tdo.goals;
        return this;
    }
}
