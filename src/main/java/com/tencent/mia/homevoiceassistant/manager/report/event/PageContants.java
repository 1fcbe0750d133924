/*
 * Lists page names as public static final String constants, flat in one class and separated only
 * by comments into home, domain sub-page, personal and settings areas. Most values are the field
 * name in lowercase, and several reappear in EnterEvent with an _enter suffix. The fields are
 * compile-time constants, so the compiler copies them into every class that reads them.
 */
package com.tencent.mia.homevoiceassistant.manager.report.event;

/**
 * Has no nested classes, unlike ClickEvent and EnterEvent, so each name is referenced directly as
 * PageContants.NAME.
 */
public class PageContants {

    public static final String DISCOVER = "discover";

    public static final String SEARCH = "search";

    //音乐二级
    public static final String MUSIC = "music";
    public static final String MUSIC_PICKLIST = "music_picklist";
    public static final String MUSIC_SCENARIO = "music_scenario";
    public static final String MUSIC_GENRE = "music_genre";
    public static final String MUSIC_SORTALL = "music_sortall";
    /**
     * MUSIC_ALBUM_DETAIL is album_detail, without the music_ prefix that the other music sub-pages
     * carry. The same segment appears inside ClickEvent.AlbumDetail values such as
     * click_album_detail_playone.
     */
    public static final String MUSIC_ALBUM_DETAIL = "album_detail";
    /**
     * The two playlist pages and QQMUSIC_PLAYLIST_ALL have no EnterEvent counterpart with an
     * _enter suffix; EnterEvent.Mine.QQMUSICLIST_ENTER uses the stem qqmusiclist.
     */
    public static final String MUSIC_PLAYLIST_LIST = "music_playlist_list";
    public static final String MUSIC_PLAYLIST_DETAIL = "music_playlist_detail";
    public static final String QQMUSIC_PLAYLIST_ALL = "qqmusic_playlist_all";

    //儿童故事二级
    public static final String CHILDREN = "children";
    /**
     * Children, audiobook and crosstalk each have alltags, albumlist and detail pages. Adding
     * _enter gives the EnterEvent.Find value with the same stem, for example children_detail to
     * children_detail_enter.
     */
    public static final String CHILDREN_ALLTAGS = "children_alltags";
    public static final String CHILDREN_ALBUMLIST = "children_albumlist";
    public static final String CHILDREN_DETAIL = "children_detail";

    //有声书二级
    public static final String AUDIOBOOK = "audiobook";
    public static final String AUDIOBOOK_ALLTAGS = "audiobook_alltags";
    public static final String AUDIOBOOK_ALBUMLIST = "audiobook_albumlist";
    public static final String AUDIOBOOK_DETAIL = "audiobook_detail";

    //新闻二级
    public static final String NEWS = "news";
    /**
     * News has only a detail page here, which matches EnterEvent.Find.NEWS_DETAIL_ENTER.
     */
    public static final String NEWS_DETAIL = "news_detail";

    //相声二级
    public static final String CROSSTALK = "crosstalk";
    public static final String CROSSTALK_ALLTAGS = "crosstalk_alltags";
    public static final String CROSSTALK_ALBUMLIST = "crosstalk_albumlist";
    public static final String CROSSTALK_DETAIL = "crosstalk_detail";

    //健康知识二级
    public static final String PODCAST_HEALTH = "podcast_health"; //首页-健康知识
    /**
     * The podcast domains list only an albumlist page here, while EnterEvent.Find also names
     * alltags and detail entries for each of them.
     */
    public static final String PODCAST_HEALTH_ALBUMLIST = "podcast_health_albumlist"; //首页-健康知识-全部健康知识

    //情感电台二级
    public static final String PODCAST_EMOTION = "podcast_emotion"; //首页-情感电台
    public static final String PODCAST_EMOTION_ALBUMLIST = "podcast_emotion_albumlist"; //首页-情感电台-全部情感电台

    //历史文化
    public static final String PODCAST_HISTORY = "podcast_history"; //首页-历史文化
    public static final String PODCAST_HISTORY_ALBUMLIST = "podcast_history_albumlist"; //首页-历史文化-全部历史文化

    /**
     * These are the same strings as EnterEvent.Mine.RECENT_PAGE_USE and LIKE_PAGE_USE, but they
     * are declared separately, so changing one leaves the other as it is.
     */
    public static final String RECENT_PAGE_USE = "recent_page_use";     //最近使用
    public static final String LIKE_PAGE_USE = "like_page_use";     //内容偏好


    //我的
    public static final String MYDATA = "mydata";
    public static final String DIALOGUE_LOG = "dialogue_log";
    public static final String PERSONAL_CENTER = "personal_center";
    public static final String SERVICEAUTH_MANAGEMENT = "serviceauth_management";
    public static final String SKILL_CENTER_LIST = "skill_center_list";
    public static final String SKILL_MORE = "skill_more";
    /**
     * The question-and-answer pages come as a list pair, with add and edit pages below for q, qa
     * and tts.
     */
    public static final String DIY_QA_LIST = "diy_qa_list";
    public static final String SELECT_QA_LIST = "select_qa_list";
    public static final String MUSICPREFER = "musicprefer";
    /**
     * Alarm and agenda pages nest by prefix: alarm_edit_bell and alarm_edit_repetition begin with
     * alarm_edit, and agenda_member_list_editone begins with agenda_member_list.
     */
    public static final String ALARM = "alarm";
    public static final String ALARM_EDIT = "alarm_edit";
    public static final String ALARM_EDIT_BELL = "alarm_edit_bell";
    public static final String ALARM_EDIT_REPETITION = "alarm_edit_repetition";
    public static final String ALARM_BELL_SEARCH_MUSIC = "alarm_bell_search_music";
    public static final String ALARM_BELL_ADD_RECORD = "alarm_bell_add_record";
    public static final String AGENDA = "agenda";
    public static final String AGENDA_ADD = "agenda_add";
    public static final String AGENDA_ADD_MEMBER = "agenda_add_member";
    public static final String AGENDA_EDIT = "agenda_edit";
    public static final String AGENDA_EDIT_REPETITION = "agenda_edit_repetition";
    public static final String AGENDA_CHOOSE_MEMBER = "agenda_choose_member";
    public static final String AGENDA_MEMBER_LIST = "agenda_member_list";
    public static final String AGENDA_MEMBER_LIST_EDITONE = "agenda_member_list_editone";
    public static final String NOTEBOOK = "notebook";

    public static final String ACCOUNT_MANAGEMENT = "account_management";
    public static final String PERSONAL_INFO = "personal_info";
    /**
     * Voice-print pages share the voice_ prefix, and ClickEvent.Setting names the add, rename and
     * delete outcomes with the click_addvoice_, click_editvoice_ and click_deletevoice_ values.
     */
    public static final String VOICE_MANAGEMENT = "voice_management";
    public static final String VOICE_ADD = "voice_add";
    public static final String VOICE_EDITNAME = "voice_editname";
    public static final String VOICE_RETAKE = "voice_retake";
    public static final String ADD_Q = "add_q";
    public static final String EDIT_Q = "edit_q";
    public static final String ADD_QA = "add_qa";
    public static final String EDIT_QA = "edit_qa";
    public static final String VIEW_TTS = "view_tts";
    public static final String EDIT_TTS = "edit_tts";
    public static final String ADD_TTS = "add_tts";
    public static final String PERSONAL_PRIVACY = "personal_privacy";
    public static final String SHOP = "shop";
    public static final String SERVICE = "service";
    public static final String UPDATE = "update";
    public static final String MANUAL = "manual";
    public static final String ABOUT = "about";
    public static final String PRIVACYPOLICY = "privacypolicy";
    public static final String USEPOLICY = "usepolicy";
    public static final String FAMILY_MEMBERLIST = "family_memberlist";
    public static final String FAMILY_SCAN = "family_scan";
    public static final String FAMILY_ADDMEMBERQR = "family_addmemberqr";
    /**
     * The player pages share player_page as a prefix, so a prefix match on player_page picks up
     * all three.
     */
    public static final String PLAYER_PAGE = "player_page"; //播放状态主页
    public static final String PLAYER_PAGE_SHOWLIST = "player_page_showlist";   //播放状态详情
    public static final String PLAYER_PAGE_LYRICS = "player_page_lyrics"; //播放状态歌词详情
    public static final String SINGER_DETAIL_ALBUM_LIST = "singer_detail_album_list";   //歌手详情专辑列表
    public static final String SINGER_DETAIL_SONG_LIST = "singer_detail_song_list";   //歌手详情歌曲列表
    public static final String SPEAKER_MANAGEMENT = "speaker_management";
    public static final String CHILDINFO = "childinfo";
    public static final String SPEAKER_UNDISTURB = "speaker_undisturb";
    public static final String SPEAKER_MUTE = "speaker_mute";

    public static final String BLANK = "blank";

    /**
     * WECHAT_NOTICE_HELP extends WECHAT_NOTICE, and the value of
     * ClickEvent.My.OPEN_WECHAT_SUBSCRIPTION_ACCOUNT begins with click_wechat_notice_.
     */
    public static final String WECHAT_NOTICE = "wechat_notice";
    public static final String WECHAT_NOTICE_HELP = "wechat_notice_help";


}
