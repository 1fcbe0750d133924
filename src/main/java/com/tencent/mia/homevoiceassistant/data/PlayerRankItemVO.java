/*
 * Copies one row of a player ranking from a PlayerRankItem record into this instance.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.PlayerRankItem;

/**
 * 球员排行列表item<br/>
 */
public class PlayerRankItemVO implements BaseVO<PlayerRankItem> {
    public String rank;         // 排名
    public String logoUrl;      // 球员头像
    public String playerName;   // 球员名字
    public String teamName;     // 球队名字
    public String techData;     // 技术数据

    /**
     * Returns this after a one-to-one copy. A null record throws a NullPointerException.
     */
    @Override
    public PlayerRankItemVO parseFrom(PlayerRankItem tdo) {

        rank = tdo.rank;
        logoUrl = tdo.logoUrl;
        playerName = tdo.playerName;
        teamName = tdo.teamName;
        techData = tdo.techData;

        return this;
    }
}
