/*
 * Declares page-entry event names as string constants, scoped by area in three nested static
 * classes: Find, Mine and Settings. Most values end in _enter, and many equal a PageContants value
 * with that suffix added; for example, music_picklist plus _enter gives MUSIC_PICKLIST_ENTER. Each
 * field is a compile-time constant that the compiler copies into its readers, so a changed value
 * needs those readers recompiled.
 */
package com.tencent.mia.homevoiceassistant.manager.report.event;

/**
 * Holds no members itself; the nested classes are static, so their constants need no EnterEvent
 * instance.
 */
public class EnterEvent {

    //首页
    public static class Find {

        /**
         * The per-domain entries below follow the pattern domain plus _enter, and each domain's
         * sub-pages follow domain, then the page, then _enter.
         */
        public static final String LIFE_ENTER = "life_enter"; //首页智能生活
        public static final String SKILL_CENTER_LIST_ENTER = "skill_center_list_enter"; //首页技能中心
        public static final String SKILL_MORE_ENTER = "skill_more_enter";
        public static final String DISCOVER_ENTER = "discover_enter";

        public static final String NEWS_ENTER = "news_enter";
        public static final String MUSIC_ENTER = "music_enter";
        public static final String CHILDREN_ENTER = "children_enter";
        public static final String AUDIOBOOK_ENTER = "audiobook_enter";
        public static final String CROSSTALK_ENTER = "crosstalk_enter";
        public static final String PODCAST_HEALTH_ENTER = "podcast_health_enter";
        public static final String PODCAST_HISTORY_ENTER = "podcast_history_enter";
        public static final String PODCAST_EMOTION_ENTER = "podcast_emotion_enter";

        /**
         * MUSIC_PICKLIST_ENTER, MUSIC_SCENARIO_ENTER, MUSIC_GENRE_ENTER and MUSIC_SORTALL_ENTER
         * match PageContants values with the same stem. The test, recommend, ranklist, sortlist,
         * rankdetail and detail stems have no such match there.
         */
        public static final String MUSIC_TEST_ENTER = "music_test_enter";
        public static final String MUSIC_RECOMMEND_ENTER = "music_recommend_enter";
        public static final String MUSIC_RANKLIST_ENTER = "music_ranklist_enter";
        public static final String MUSIC_SORTLIST_ENTER = "music_sortlist_enter";
        public static final String MUSIC_PICKLIST_ENTER = "music_picklist_enter";
        public static final String MUSIC_SCENARIO_ENTER = "music_scenario_enter";
        public static final String MUSIC_GENRE_ENTER = "music_genre_enter";
        public static final String MUSIC_SORTALL_ENTER = "music_sortall_enter";
        public static final String MUSIC_RANKDETAIL_ENTER = "music_rankdetail_enter";
        public static final String MUSIC_DETAIL_ENTER = "music_detail_enter";

        /**
         * From here on, each domain has three entries (alltags, albumlist and detail), except
         * news, which has only detail.
         */
        public static final String CHILDREN_ALLTAGS_ENTER = "children_alltags_enter"; //儿童全部标签
        public static final String CHILDREN_ALBUMLIST_ENTER = "children_albumlist_enter"; //儿童专辑列表
        public static final String CHILDREN_DETAIL_ENTER = "children_detail_enter"; //儿童详情页

        public static final String AUDIOBOOK_ALLTAGS_ENTER = "audiobook_alltags_enter";  //有声书全部标签
        public static final String AUDIOBOOK_ALBUMLIST_ENTER = "audiobook_albumlist_enter"; //有声书专辑列表
        public static final String AUDIOBOOK_DETAIL_ENTER = "audiobook_detail_enter"; //有声书详情页

        public static final String NEWS_DETAIL_ENTER = "news_detail_enter"; //新闻详情页

        public static final String PODCAST_HEALTH_ALLTAGS_ENTER = "podcast_health_alltags_enter"; //健康知识全部标签
        public static final String PODCAST_HEALTH_ALBUMLIST_ENTER = "podcast_health_albumlist_enter"; //健康知识专辑列表
        public static final String PODCAST_HEALTH_DETAIL_ENTER = "podcast_health_detail_enter"; //健康知识详情页

        public static final String CROSSTALK_ALLTAGS_ENTER = "crosstalk_alltags_enter"; //相声全部标签
        public static final String CROSSTALK_ALBUMLIST_ENTER = "crosstalk_albumlist_enter"; //相声专辑列表
        public static final String CROSSTALK_DETAIL_ENTER = "crosstalk_detail_enter"; //相声详情页

        public static final String PODCAST_EMOTION_ALLTAGS_ENTER = "podcast_emotion_alltags_enter"; //情感电台全部标签
        public static final String PODCAST_EMOTION_ALBUMLIST_ENTER = "podcast_emotion_albumlist_enter"; //情感电台专辑列表
        public static final String PODCAST_EMOTION_DETAIL_ENTER = "podcast_emotion_detail_enter"; //情感电台详情页

        public static final String PODCAST_HISTORY_ALLTAGS_ENTER = "podcast_history_alltags_enter"; //历史文化全部标签
        public static final String PODCAST_HISTORY_ALBUMLIST_ENTER = "podcast_history_albumlist_enter"; //历史文化专辑列表
        public static final String PODCAST_HISTORY_DETAIL_ENTER = "podcast_history_detail_enter"; //历史文化详情页
    }

    //我的
    public static class Mine {

        /**
         * These two end in _use, not _enter, and equal PageContants.RECENT_PAGE_USE and
         * LIKE_PAGE_USE character for character, so the same string exists under both names.
         */
        public static final String RECENT_PAGE_USE = "recent_page_use"; //最近使用
        public static final String LIKE_PAGE_USE = "like_page_use";     //内容偏好

        public static final String QQMUSICLIST_ENTER = "qqmusiclist_enter";

        /**
         * Alarm and agenda entries come in list and edit pairs, which match PageContants.ALARM,
         * ALARM_EDIT, AGENDA and AGENDA_EDIT once _enter is removed.
         */
        public static final String ALARM_ENTER = "alarm_enter";
        public static final String ALARM_EDIT_ENTER = "alarm_edit_enter";
        public static final String AGENDA_ENTER = "agenda_enter";
        public static final String AGENDA_EDIT_ENTER = "agenda_edit_enter";

    }

    //设置
    public static class Settings {

        /**
         * Most values here are the PageContants page name plus _enter, for example personal_info
         * to personal_info_enter. SPEAKER_MUTE_BUTTON_ENTER is the exception: it has a _button
         * segment that PageContants.SPEAKER_MUTE lacks.
         */
        public static final String PERSONAL_INFO_ENTER = "personal_info_enter"; //个人信息
        public static final String SPEAKER_UNDISTURB_ENTER = "speaker_undisturb_enter"; //免打扰模式
        public static final String SPEAKER_MUTE_BUTTON_ENTER = "speaker_mute_button_enter"; //静音模式
        public static final String SPEAKER_MANAGEMENT_ENTER = "speaker_management_enter";

        public static final String SHOP_ENTER = "shop_enter"; //商城

        public static final String SERVICE_ENTER = "service_enter"; //服务与支持
        public static final String MANUAL_ENTER = "manual_enter"; //新手指南
        public static final String UPDATE_ENTER = "update_enter"; //版本更新
        public static final String ABOUT_ENTER = "about_enter"; //关于智能精灵

        public static final String FAMILY_SCAN_ENTER = "family_scan_enter"; //扫描二维码加入共享家庭
        public static final String FAMILY_MEMBER_ENTER = "family_memberlist_enter"; //家庭成员管理


    }

}
