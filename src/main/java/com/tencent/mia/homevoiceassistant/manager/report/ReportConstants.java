/*
 * String keys and values for analytics reports, grouped into nested classes of constants with no
 * logic. The top-level keys name the base fields that ReportManager puts in every event map. Page
 * values are what ReportHelper returns for type codes. Event values serve as event names, stored
 * under eid. ExpandField values are keys passed to ReportParams.add and end up inside the params
 * JSON. Only the string value reaches a report, so changing a value changes what is recorded,
 * while renaming a constant does not.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

public class ReportConstants {

    /**
     * fillReportBaseData fills EID, REPORT_TIME, VERSION, PID, SID, SN and PARAMS, each as a
     * string. REPORT_TIME holds System.currentTimeMillis written as decimal text.
     */
    public static final String EID = "eid";
    public static final String SN = "sn";
    public static final String PID = "pid";
    public static final String VERSION = "version";
    /**
     * PARAMS carries the whole ReportParams field set as one JSON string, for example
     * {"voice_name":"a"}, rather than as separate map entries.
     */
    public static final String PARAMS = "params";
    public static final String REPORT_TIME = "report_time";
    public static final String UID = "uid";
    /**
     * PID and SID come from PreferenceHelper and are converted with String.valueOf. SN is the
     * paired device serial, or an empty string when no device is paired.
     */
    public static final String SID = "sid";

    /**
     * Page names. getPageByMediaType returns MUSIC, CHILDRENSTORY, AUDIO_BOOK, CROSSTALK,
     * STORYTELLING, BROADCAST, PIECE, NEWS, CHINESE_OPERA, KIDS_SONG and PODCAST for codes 1 to
     * 11. getPageByContentType returns only a subset of these. Several page values differ from the
     * strings ReportHelper.getDomain returns: AUDIO_BOOK is "audio_book", but domain 3 is
     * "audiobook".
     */
    public static class Page {
        public static final String DISCOVER = "discover";
        public static final String DIALOGUE_LOG = "dialogue_log";
        public static final String PERSONAL_CENTER = "personal_center";
        public static final String PERSION_CENTER_CHECK_NETWORK = "personal_center_checknetwork";
        public static final String PERSONAL_CENTER_NETWORK_SETTING = "personal_center_network_setting";
        public static final String PERSONAL_CENTER_SPEAKER_MANAGEMENT = "personal_center_speaker_management";
        public static final String SEARCH = "search";
        public static final String RECENT = "recent";
        public static final String LIKE = "like";
        public static final String QQPLAYLIST = "qqplaylist";
        public static final String MUSIC = "music";
        public static final String NEWS = "news";
        public static final String CROSSTALK = "crosstalk";
        public static final String STORYTELLING = "story_telling";
        public static final String CHILDRENSTORY = "children_story";
        public static final String BROADCAST = "broadcast";
        public static final String PIECE = "piece";
        public static final String CHINESE_OPERA = "chinese_opera";
        public static final String AUDIO_BOOK = "audio_book";
        public static final String KIDS_SONG = "kids_song";
        public static final String PODCAST = "podcast";
        public static final String TOAST = "toast";
        /**
         * Values need not follow the constant name's spacing: MYDATA is "mydata", while MYTHINGS
         * below is "my_things".
         */
        public static final String MYDATA = "mydata";
        public static final String CONNECT = "connect";
        public static final String LOGIN_STEP_1 = "login_step_1";
        public static final String LOGIN = "login";    //登录页面

        public static final String MYTHINGS = "my_things";     //我的物件页面
        public static final String MYALARM = "my_alarm";     //我的闹钟页面
        public static final String MYNOTEBOOK = "my_notebook";     //我的记事本页面
        public static final String MYWECHAT = "my_wechat";     //我的微信页面
        public static final String MYAGENDA = "my_agenda";     //我的日程页面

    }

    /**
     * Button and view identifiers. Every value here is its constant name in lower case, so a
     * recorded value maps straight back to a constant.
     */
    public static class Button {
        public static final String START_BUTTON = "start_button";      //开机运动
        public static final String LYRICS_VIEW = "lyrics_view";  //歌词页。
        public static final String SONG_DETAIL_VIEW = "song_detail_view";  //歌曲详情页。
        public static final String LIKE_BUTTON = "like_button";  //喜欢按钮。
        public static final String NEXT_ONE = "next_one";  //下一首按钮。
        public static final String PLAY = "play";  //播放/暂停按钮。
        public static final String PREVIOUS_ONE = "previous_one";  //上一首按钮
        public static final String PLAYLIST_BUTTON = "playlist_button";  //播放列表按钮。
        public static final String PLAY_MODE = "play_mode";  //播放模式。
        public static final String PAUSE_BUTTON = "pause_button";  //暂停按钮。
        public static final String FEEDBACK = "feedback";  //反馈按钮。
        public static final String MORE = "more";  //更多按钮。
        public static final String SEEKBAR = "seekbar";  //进度条。
        public static final String VOLUME_SEEKBAR_BUTTON = "volume_seekbar_button";  //音量进度条。
        public static final String VOLUME_VIEW_BUTTON = "volume_view_button";  //音量界面。
        public static final String FULL = "full";  //万能身份证
        public static final String ALL = "all";  //我的数据中的全部。
    }

    /**
     * Event names. When one is given to new ReportParams, it ends up under the EID key of the base
     * map. As with Button, every value is its constant name in lower case.
     */
    public static class Event {
        public static final String DISCOVER_NAVI_CLICK = "discover_navi_click";   //"发现"tab下的导航入口
        public static final String DIALOGUE_LOG_ENTER = "dialogue_log_enter";     //"对话日志"页从xxx页面进入
        public static final String DIALOGUE_LOG_CLICK = "dialogue_log_click";     //"对话日志"中内容的点击。
        public static final String DIALOGUE_LOG_SWIPE_UP = "dialogue_log_swipe_up";   //"对话日志"中上拉加载更多的次数统计
        public static final String PERSONAL_CENTER_ENTER = "personal_center_enter";   //进入我的页面
        public static final String PLAYER_PAGE_ENTER = "player_page_enter";      //"进入音频播放详情页"
        public static final String PLAYER_PAGE_CLICK = "player_page_click";       //"音频播放详情页点击展现点击点击"（根据参数判断）
        public static final String PLAYER_MINIBAR_CLICK = "player_minibar_click";     //"内页minibar栏播放暂停科按钮点击率"
        public static final String VOLUME_SYSTEM_BUTTON = "volume_system_button";     //"调节手机音量按钮进入音量详情页"
        /**
         * These two suit ReportManager.reportImei, which adds the Android ID under
         * ExpandField.IMEI and sends nothing when that ID is empty.
         */
        public static final String ANDROID_LAUNCH_IMEI = "android_launch_imei"; //每次应用启动时, 上报imei
        public static final String ANDROID_ACCOUNT_IMEI = "android_account_imei"; //登录后, 上报imei
        public static final String SEARCH_ENTER = "search_enter";     //"发现"tab下的搜索框入口
        /**
         * Pairing funnel steps. Common mode defines steps 1 to 5. Enhanced mode defines steps 1,
         * 2, 4 and 5, with separate success and failure constants for step 5.
         */
        public static final String CONNECT_COMMON_STEP_1_START = "connect_common_step_1_start";   //开始配网
        public static final String CONNECT_COMMON_STEP_2_YELLOWLIGHT = "connect_common_step_2_yellowlight";   //黄灯展现
        public static final String CONNECT_COMMON_STEP_3_ENTERPASSWORD = "connect_common_step_3_enterpassword";   //密码页展现
        public static final String CONNECT_COMMON_STEP_4_CONNECTING = "connect_common_step_4_connecting";   //正在连接页展现
        public static final String CONNECT_COMMON_STEP_5_SUCCESS = "connect_common_step_5_success";   //普通连接模式连接成功页展现
        public static final String CONNECT_ENHANCED_STEP_1_START = "connect_enhanced_step_1_start";  //开始配网
        public static final String CONNECT_ENHANCED_STEP_2_WHITELIGHT = "connect_enhanced_step_2_whitelight";    //白灯展现
        public static final String CONNECT_ENHANCED_STEP_4_CONNECTING = "connect_enhanced_step_4_connecting";     //正在连接页展现
        public static final String CONNECT_ENHANCED_STEP_5_SUCCESS = "connect_enhanced_step_5_success";     //增强模式连接成功页展现
        public static final String CONNECT_ENHANCED_STEP_5_FAILED = "connect_enhanced_step_5_failed";     //增强模式连接失败页展现
        public static final String MYDATA_ENTER = "mydata_enter";     //我的数据页面进入
        public static final String MYDATA_CLICK = "mydata_click";     //我的数据页内容点击
        public static final String NOTEBOOK_ENTER = "notebook_enter";     //"日记页面进入"
        public static final String WECHAT_NOTE_ENTER = "wechat_note_enter";     //"微信页面进入"
    }

    /**
     * Keys for extra fields inside the params JSON. Unlike Button and Event, many values differ
     * from their constant names: ALBUM_RANK is "album_rank_id", NICKNAME is "persional_info_name"
     * and MODEL_TYPE is "mode_type". Match recorded data by value, not by name. Entries are kept
     * in alphabetical order of constant name.
     */
    public static class ExpandField {
        public static final String ACCOUNT_TYPE = "account_type";
        public static final String AD_ID = "ad_id";
        public static final String ALARM_DETAIL = "alarmdetail";
        public static final String ALBUM_NAME = "album_name";
        public static final String ALBUM_RANK = "album_rank_id";
        /**
         * The list keys add "_list" to the single keys CONTENT_ANSWER ("content_a") and
         * CONTENT_QUESTION ("content_q").
         */
        public static final String ANSWER_LIST = "content_a_list";
        public static final String BELL_ID = "bell_id";
        public static final String BELL_TYPE = "bell_type";
        /**
         * BELL_VOLUME writes the plain key "volume", not a bell-prefixed one.
         */
        public static final String BELL_VOLUME = "volume";
        public static final String BUTTON_ID = "button_id";
        public static final String CATEGORY_ID = "category_id";
        /**
         * CONTENTTYPEID ("contenttypeid") and CONTENT_TYPE_ID ("contenttype_id") are different
         * keys, so swapping them writes a different field.
         */
        public static final String CONTENTTYPEID = "contenttypeid";
        public static final String CONTENT_ANSWER = "content_a";
        public static final String CONTENT_ID = "content_id";
        public static final String CONTENT_NAME = "content_name";
        public static final String CONTENT_PAGE_NAME = "content_page_name";
        public static final String CONTENT_QUESTION = "content_q";
        public static final String CONTENT_TYPE_ID = "contenttype_id";
        public static final String DESTPAGE_ID = "destpage_id";
        public static final String ERROR_CODE = "error_code";
        public static final String GROUP_ID = "group_id";
        /**
         * The only upper-case value in this class. reportImei fills it with the Android ID from
         * DeviceEnvHelper.
         */
        public static final String IMEI = "IMEI";
        public static final String INSTALL_VERSION = "installversion";
        public static final String IS_ALARM_REPEATIVE = "isalarmrepeative";
        public static final String IS_SPEAKER_BIND = "is_speaker_bind";
        public static final String LIST_NAME = "list_name";
        public static final String LIST_RANK = "list_rank_id";
        public static final String MEDIA_TYPE = "media_type";
        public static final String MEMBER_NAME = "member_name";
        public static final String MEMBER_NUMBER = "membernumber";
        public static final String MODEL_TYPE = "mode_type";
        public static final String MUSIC_ID = "music_id";
        public static final String NEWS_TYPE_ID = "news_type_id";
        public static final String NICKNAME = "persional_info_name";
        public static final String POSITION_ID = "position_id";
        public static final String QUERY = "query";
        public static final String QUESTION_LIST = "content_q_list";
        public static final String QUICK_ENTRY_NAME = "quick_name";
        public static final String RANK_ID = "rank_id";
        public static final String SECTION_INNER_RANK = "section_inner_position_id";
        public static final String SECTION_NAME = "section_name";
        public static final String SECTION_RANK = "section_rank_id";
        public static final String SELECTED_TYPE_ID = "selectedtype_id";
        public static final String SINGER_NAME = "singer_name";
        public static final String SKILL_ID = "skill_id";
        public static final String SKILL_NAME = "skill_name";
        public static final String SMART_DEVICE_ID = "smart_home_device_id";
        public static final String SMART_DEVICE_NAME = "smart_home_device_name";
        public static final String SONG_NAME = "song_name";
        public static final String SOURCEPAGE_ID = "sourcepage_id";
        public static final String SPEAKER_NAME = "speaker_name";
        public static final String SPEC_CONTENT_ID = "spec_content_id";
        public static final String SWITCH_TYPE = "switch_type";
        public static final String TAG_ID = "tag_id";
        public static final String URL = "url";
        /**
         * These equal the literal keys used in ReportHelper.reportAddVoicePrintQuit. That method
         * writes its own literals, so changing these values does not change what it sends.
         */
        public static final String VOICE_PRINT_NAME = "voice_name";
        public static final String VOICE_PRINT_NUMBER = "voicenumber";
        public static final String XG_MAIN = "main";
        public static final String XG_TITLE = "title";
    }
}
