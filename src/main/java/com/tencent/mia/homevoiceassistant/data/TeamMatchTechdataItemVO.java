/*
 * One team statistic row: the technical category with the left and right teams' values, copied as
 * strings.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.TeamMatchTechdataItem;

/**
 * 球队比赛技术统计数据项VO
 */

public class TeamMatchTechdataItemVO implements BaseVO<TeamMatchTechdataItem> {

    public String left;
    public String techType;
    public String right;

    @Override
    public TeamMatchTechdataItemVO parseFrom(TeamMatchTechdataItem tdo) {
        left = tdo.left;
        techType = tdo.techType;
        right = tdo.right;
        return this;
    }
}
