/*
 * Builds a player ranking: the titles, plus one PlayerRankItemVO per row of the record, in the
 * record's order.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.PlayerRank;
import jce.mia.PlayerRankItem;

/**
 * 球员排行<br/>
 */
public class PlayerRankVO implements BaseVO<PlayerRank> {
    public ArrayList<String> titleList = new ArrayList<>();       // 球员排行标题
    public ArrayList<PlayerRankItemVO> playerRankList = new ArrayList<>(); // 球员排行列表
    public int index;       // 球员排行索引

    @Override
    public PlayerRankVO parseFrom(PlayerRank tdo) {

        // Appends rather than replaces, so calling parseFrom twice on one instance repeats both
        // the titles and the rows.
        titleList.addAll(tdo.title);
        for (PlayerRankItem item : tdo.list) {
            playerRankList.add(new PlayerRankItemVO().parseFrom(item));
        }

        index = tdo.index;
        return this;
    }
}
