/*
 * String identifiers for voice skills, one constant per skill, each formed from the prefix "sys."
 * followed by a lowercase name. A value has to be matched as a whole string, because some names
 * begin with others: "sys.story" is a prefix of "sys.storytelling". Adding a skill means adding a
 * constant here with a value not already used.
 */
package com.tencent.mia.miaconnectprotocol.config;

/**
 * Holds 25 public constants and no methods. Nothing here checks that the values are unique, so a
 * duplicate value would still compile.
 */
public class SkillPackage {
    //音乐
    public static final String MUSIC="sys.music";
    //故事
    public static final String STORY="sys.story";
    //小说
    public static final String NOVEL="sys.novel";
    //新闻
    public static final String NEWS="sys.news";
    //电台
    public static final String RADIO="sys.radio";
    //天气
    public static final String WEATHER="sys.weather";
    //聊天
    public static final String CHAT="sys.chat";
    //日历
    public static final String CALENDAR="sys.calendar";
    //闹钟
    public static final String ALARM="sys.alarm";
    //计算器
    public static final String CALCULATOR="sys.calculator";
    //股票
    public static final String STOCK="sys.stock";
    //讲故事
    public static final String STORYTELLING="sys.storytelling";
    //听儿歌
    public static final String NURSERY_RHYME="sys.nurseryrhyme";
    //找手机
    public static final String FIND_MY_PHONE="sys.findmyphone";
    //相声
    public static final String CROSSTALK="sys.crosstalk";
    //我猜游戏（猜身高）
    public static final String GUESS_MY_HEIGHT_GAME="sys.guessmyheightgame";
    //数字游戏（倒计时）
    public static final String COUNT_DOWN="sys.countdown";
    //骰子游戏
    public static final String DICEGAME="sys.dicegame";
    //星座运势
    public static final String HOROSCOPE="sys.horoscope";
    //歌曲竞猜游戏
    public static final String MUSIC_QUIZ_GAME="sys.musicquizgame";
    //知识问答类游戏的问答(答题)
    public static final String KNOWLEDGE_QUIZ_GAME="sys.knowledgequizgame";
    //体育
    public static final String SPORTS="sys.sports";
    //记事本
    public static final String NOTE_BOOK="sys.notebook";
    //日程表
    public static final String AGENDA="sys.agenda";



    //听戏
    public static final String OPERA="sys.opera";



}
