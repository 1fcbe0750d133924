/*
 * Copies one player's per-match statistics from a PlayerMatchTechdata record into this instance.
 * Every statistic stays the string the record carries, with no numeric parsing.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.PlayerMatchTechdata;

public class PlayerMatchTechdataVO implements BaseVO<PlayerMatchTechdata> {
    /**
     * Kept as received; any sorting by it is left to the caller.
     */
    public int index;               // 球员排序值
    public String logoUrl;          // 球员图标
    public String playerName;       // 球员名称
    public boolean starting;        // 是否为先发球员
    public String playTime;         // 出场时间
    public String score;            // 得分
    public String shooting;         // 出手
    public String threePoint;       // 三分
    public String foulShot;         // 罚球
    public String rebound;          // 篮板
    public String steal;            // 抢断
    public String foul;             // 犯规
    public String assist;           // 助攻
    public String mistake;          // 失误
    public String cap;              // 封盖


    /**
     * Copies each field one to one and returns this. A null record throws a NullPointerException.
     */
    @Override
    public PlayerMatchTechdataVO parseFrom(PlayerMatchTechdata tdo) {

        index = tdo.index;
        logoUrl = tdo.logoUrl;
        playerName = tdo.playerName;
        starting = tdo.starting;
        playTime = tdo.playTime;
        score = tdo.score;
        shooting = tdo.shooting;
        threePoint = tdo.threePoint;
        foulShot = tdo.foulShot;
        rebound = tdo.rebound;
        steal = tdo.steal;
        foul = tdo.foul;
        assist = tdo.assist;
        mistake = tdo.mistake;
        cap = tdo.cap;
        return this;
    }
}
