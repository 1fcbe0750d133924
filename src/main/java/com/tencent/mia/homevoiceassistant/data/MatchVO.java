/*
 * Match score model filled from a jce Match. It copies the id, type, description, period and start
 * time, both teams' id, name, logo and goals, the quarter info and the follow flag. Every field
 * starts as an empty string, zero or false. parseFrom logs both team names under the tag
 * "matchdebug" before copying.
 */
package com.tencent.mia.homevoiceassistant.data;

import com.tencent.mia.mutils.Log;

import jce.mia.Match;

public class MatchVO implements BaseVO<Match> {
    public String mid = "";		//比赛id
    public int matchType = 0;	//比赛类型：1-足球；2-篮球
    public String matchDesc = "";// 若比赛已经开始：01:26, 2/3节
    // 若比赛还未开始：星期二 06:30
    // 若比赛结束：已结束
    public int matchPeriod = 0;  //机器评分. -get
    public String startTime = ""; //节赛程

    /**
     * The right team's fields come first here and are copied first in parseFrom; the left team
     * follows.
     */
    public String rightId = "";
    public String rightName = "";
    public String rightLogo = "";
    public int rightGoal = 0;
    public String leftId = "";
    public String leftName = "";
    public String leftLogo = "";
    public int leftGoal = 0;
    public String quarter = "";  //第X节
    public String quarterTime = "";
    /**
     * parseFrom does not assign this field, so it keeps its empty default.
     */
    public String provider = "";  //节目提供方
    public boolean isFollow = false;  //是否已订阅

    @Override
    public MatchVO parseFrom(Match tdo) {
        Log.d("matchdebug", "=====parseFrom tdo.rightName:  " + tdo.rightName + " tdo.leftName: " + tdo.leftName);
        mid = tdo.mid;
        matchType = tdo.matchType;
        matchDesc = tdo.matchDesc;
        matchPeriod = tdo.matchPeriod;
        startTime = tdo.startTime;

        rightId = tdo.rightId;
        rightName = tdo.rightName;
        rightLogo = tdo.rightLogo;
        rightGoal = tdo.rightGoal;
        leftId = tdo.leftId;
        leftName = tdo.leftName;
        leftLogo = tdo.leftLogo;
        leftGoal = tdo.leftGoal;

        quarter = tdo.quarter;
        quarterTime = tdo.quarterTime;
        // The follow flag takes the source's isFav value.
        isFollow = tdo.isFav;
        return this;
    }
}
