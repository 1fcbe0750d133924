/*
 * One row of a team-versus-team best-player table: a tech type with the left and right player,
 * logo and figure, plus its index, all copied unchanged from TeamMatchMaxPlayerItem.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.TeamMatchMaxPlayerItem;

/**
 * 最大球员分VO列表子项
 */

public class TeamMatchMaxPlayerItemVO implements BaseVO<TeamMatchMaxPlayerItem> {
    public String leftPlayer;
    public String leftLogo;
    public String leftTechdata;
    public String rightPlayer;
    public String techType;
    public String rightLogo;
    public String rightTechdata;
    /**
     * Taken as sent from tdo.index; parseFrom neither derives nor checks it.
     */
    public int index;

    @Override
    public TeamMatchMaxPlayerItemVO parseFrom(TeamMatchMaxPlayerItem tdo) {
        leftPlayer = tdo.leftPlayer;
        leftLogo = tdo.leftLogo;
        leftTechdata = tdo.leftTechdata;
        rightPlayer = tdo.rightPlayer;
        techType = tdo.techType;
        rightLogo = tdo.rightLogo;
        rightTechdata = tdo.rightTechdata;
        index = tdo.index;
        return this;
    }
}
