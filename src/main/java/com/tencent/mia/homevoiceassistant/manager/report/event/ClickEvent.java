/*
 * Groups click and exposure event names as string constants, with one nested static class per
 * screen or feature, so callers write a qualified name such as ClickEvent.Find.BANNER instead of
 * repeating the literal. Each field is a public static final String set from a literal, which
 * makes it a compile-time constant. The compiler copies the value into every class that reads it,
 * so a changed value reaches only the classes that are recompiled. There is no method, state or
 * call order here; the nested classes only scope the names. Values are lowercase snake_case, and
 * most begin with click_.
 */
package com.tencent.mia.homevoiceassistant.manager.report.event;

/**
 * Works only as a namespace: it declares no fields or methods of its own, and the nested classes
 * are static, so none of them needs an enclosing ClickEvent instance.
 */
public class ClickEvent {

    /**
     * Unlike the rest of the file, the first two values start with exposed_ rather than click_,
     * and they differ only in the with_click or without_click suffix.
     */
    public static class SplashAd {

        // 启动广告曝光
        public static final String EXPOSED_APP_LAUNCH_AD_WITH_CLICK = "exposed_app_launch_ad_with_click";
        public static final String EXPOSED_APP_LAUNCH_AD_WITHOUT_CLICK = "exposed_app_launch_ad_without_click";
        // 点击启动广告，打开广告跳转页
        public static final String CLICK_APP_LAUNCH_AD = "click_app_launch_ad";
        //点击广告跳过按钮
        public static final String CLICK_APP_JUMP_AD = "click_app_jump_ad";

    }

    /**
     * The two values differ only in the recent_page or like_page segment; My.RECENT_CHANGE_DOMAIN
     * and My.FAVORITE_CHANGE_DOMAIN carry the same segments but end in a _change suffix.
     */
    public static class RecentAndLike {

        //点击进入最近使用和内容偏好页面的滑动频道
        public static final String CLICK_ENTER_RECENT_PAGE_DOMAIN = "click_enter_recent_page_domain";
        public static final String CLICK_ENTER_LIKE_PAGE_DOMAIN = "click_enter_like_page_domain";
    }

    /**
     * PLAY_ONE and RANDOM_PLAY end in playone and playall, and SingerDetail reuses both field
     * names with different values, so the enclosing class decides which string is used.
     */
    public static class AlbumDetail {

        public static final String PLAY_ONE = "click_album_detail_playone";
        public static final String RANDOM_PLAY = "click_album_detail_playall";
    }

    public static class SingerDetail {

        public static final String ALBUM_ITEM = "click_singer_detial_album_list_one";
        public static final String PLAY_ONE = "click_singer_detail_song_list_playone";
        public static final String RANDOM_PLAY = "click_singer_detail_song_list_playall";

    }

    /**
     * The values fall under two prefixes: click_smart_home_skill_to_ for the first four and
     * click_my_smart_home_device_ for the last three. BIND_SERVICE and FINISH_BIND_SERVICE differ
     * only by the trailing _done.
     */
    public static class SmartDevice {

        public static final String DETAIL_MY_DEVICE = "click_smart_home_skill_to_my_device";
        public static final String UNBIND_SERVICE = "click_smart_home_skill_to_break_auth";
        public static final String BIND_SERVICE = "click_smart_home_skill_to_auth";
        public static final String FINISH_BIND_SERVICE = "click_smart_home_skill_to_auth_done";
        public static final String EDIT_DEVICE_LOCATION = "click_my_smart_home_device_to_change_room";
        public static final String EDIT_DEVICE_LOCATION_FINISH = "click_my_smart_home_device_done_change_room";
        public static final String DEVICE_DETAIL = "click_my_smart_home_device_detail";

    }


    /**
     * The values follow the pattern click_search_, then the domain (music or children), then a
     * result segment, then a target, then _detail.
     */
    public static class Search {

        public static final String SEARCH_MUSIC_SINGER_DETAIL_ALL = "click_search_music_topresult_singer_detail";    //音乐结果歌手详情_全部
        public static final String SEARCH_MUSIC_SINGER_DETAIL_SECOND = "click_search_music_allresult_singer_detail";   //音乐结果歌手详情_部分

        public static final String SEARCH_CHILDREN_ALBUM_DETAIL_ALL = "click_search_children_allresult_album_detail";   //儿童结果专辑详情_全部
        public static final String SEARCH_CHILDREN_ALBUM_DETAIL_SECOND = "click_search_children_topresult_album_detail";   //儿童结果专辑详情_部分

    }

    public static class XGNotifation {

        public static final String CLICK_NOTICE_BAR = "click_notice_bar";
    }

    //问答
    public static class Cmd {

        /**
         * The two tab values differ only in select versus mine, while the add and view values use
         * the click_select_qa_ prefix rather than click_qa_.
         */
        public static final String CHOSEN_CMD_TAB = "click_qa_select_tab";
        public static final String MY_CMD_TAB = "click_qa_mine_tab";
        public static final String CMD_ADD = "click_select_qa_add";
        public static final String CMD_DETAIL = "click_select_qa_view";
    }

    //闹钟
    public static class Alarm {

        /**
         * These two differ from My.EDIT_ALARM and My.SAVE_ALARM, which use the click_alarm_list_
         * prefix, so the pairs cannot be swapped without changing the emitted string.
         */
        public static final String CLICK_ALARM_TO_ADD = "click_alarm_to_add";
        public static final String CLICK_ALARM_ADD_DONE = "click_alarm_add_done";
    }

    //对话记录
    public static class Dialogue {

        public static final String FEEDBACK = "click_dialogue_log_feedback";
        public static final String SKILL_INTRODUCE_LIST = "click_dialogue_view_skill_manual";
        public static final String SKILL_INTRODUCE_DETAIL = "click_dialogue_view_skill_one";
    }

    //首页
    public static class Find {

        /**
         * Find values split by prefix: click_discover_ for the home-page entries and
         * click_content_page_ for the content-page ones. ALBUM_LIST and ALBUM_DETAIL carry neither
         * prefix.
         */
        public static final String BANNER = "click_discover_banner"; //点击首页轮播
        public static final String QUICK_ENTRY = "click_discover_quick_entry"; //点击首页快捷入口
        public static final String SECTION_MORE = "click_discover_section_more"; //点击首页标题

        public static final String CONTENT_PAGE_BANNER = "click_content_page_banner"; //点击主题内容页轮播
        public static final String CONTENT_PAGE_SECTION_MORE = "click_content_page_section_more"; //点击主题内容页获取更多专辑

        public static final String PICTURE_BROWSER = "click_discover_section_picture_browser"; //点击首页图片浏览
        public static final String CONTENT_PAGE_PICTURE_BROWSER = "click_content_page_section_picture_browser"; //点击主题内容页图片浏览

        public static final String CONTENT_PAGE_QUICK_ENTRY = "click_content_page_quick_entry"; //点击主题内容页快捷入口

        /**
         * ALBUM_DETAIL is click_album_detail, which is also the start of AlbumDetail.PLAY_ONE and
         * RANDOM_PLAY, so a prefix match on it picks up all three values.
         */
        public static final String ALBUM_LIST = "click_album_list"; //点击进入专辑列表
        public static final String ALBUM_DETAIL = "click_album_detail"; //点击专辑详情
    }

    //我的
    public static class My {

        /**
         * The recent and favorite values use click_recent_page_ and click_like_page_, the same
         * stems as the recent_page_use and like_page_use page names in PageContants.
         */
        public static final String RECENT_CHANGE_DOMAIN = "click_recent_page_domain_change";    //最近使用 切换频道
        public static final String RECENT_PLAY = "click_recent_page_domain_play_one";    //最近使用 播放

        public static final String FAVORITE_CHANGE_DOMAIN = "click_like_page_domain_change";    //内容偏好 切换频道
        public static final String FAVORITE_PLAY = "click_like_page_play_one";    //内容偏好 播放

        /**
         * The question-and-answer list values all share click_qa_list_. The begin and save_success
         * suffixes pair up for both flows: EDIT_QD goes with EDIT_SAVE_QD, and ADD_QA goes with
         * ADD_SAVE_QD.
         */
        public static final String DELETE_QD = "click_qa_list_delete";    //删除问答闹定时

        public static final String EDIT_QD = "click_qa_list_edit_begin";    //编辑问答闹定时
        public static final String EDIT_SAVE_QD = "click_qa_list_edit_save_success";    //编辑保存问答闹定时

        public static final String DELETE_ANSWER = "click_qa_list_editadd_a_delete";    //编辑添加 删除答案
        public static final String DELETE_QUESTION = "click_qa_list_editadd_q_delete";    //编辑添加 删除问题

        public static final String ADD_QA = "click_qa_list_add_begin";    //添加问答闹定时
        public static final String ADD_SAVE_QD = "click_qa_list_add_save_success";    //添加保存问答闹定时

        /**
         * The alarm list actions share click_alarm_list_, while ALARM_CHANGE_TIME uses
         * click_alarm_ and ALARM_RING_LATER has no click_ prefix at all.
         */
        public static final String DELETE_ALARM = "click_alarm_list_delete";    //删除闹钟
        public static final String EDIT_ALARM = "click_alarm_list_edit_begin";    //编辑闹钟
        public static final String SAVE_ALARM = "click_alarm_list_edit_save_success";    //编辑闹钟 成功
        public static final String TOGGLE_ALARM = "click_alarm_list_switch_onoff";    //编辑闹钟 开关
        public static final String ALARM_CHANGE_TIME = "click_alarm_change_time";    //更改闹钟时间
        public static final String ALARM_RING_LATER = "alarm_edit_later_ring";    //稍后响编辑

        /**
         * Agenda values use the same begin and save_success pairing: ADD_AGENDA goes with
         * ADD_SAVE_AGENDA, and EDIT_AGENDA goes with EDIT_SAVE_AGENDA.
         */
        public static final String ADD_AGENDA = "click_agenda_add_begin";    //添加日程
        public static final String ADD_SAVE_AGENDA = "click_agenda_add_save_success";    //保存添加日程成功

        public static final String EDIT_AGENDA = "click_agenda_edit_begin";    //编辑日程
        public static final String EDIT_SAVE_AGENDA = "click_agenda_edit_save_success";    //修改保存编辑日程成功

        public static final String AGENDA_CHANGE_TIME = "click_agenda_change_time";    //日程编辑时间
        public static final String AGENDA_CHANGE_DATE = "click_agenda_change_date";    //日程编辑日期

        public static final String DELETE_AGENDA = "click_agenda_delete";    //日程删除

        public static final String EDIT_NOTE = "click_notebook_edit";    //编辑笔记

        public static final String DELETE_NOTE = "click_notebook_delete";    //删除笔记

        public static final String OPEN_WECHAT_SUBSCRIPTION_ACCOUNT = "click_wechat_notice_to_public_account";    //跳转微信公众号

    }

    //设置
    public static class Setting {

        /**
         * The three player values share click_player_, and the groups below use
         * click_member_list_, click_speaker_management_ and click_personal_info_ed_.
         */
        public static final String SONG_DETAIL_PAGE_SINGER_DETAIL = "click_player_song_detail_page_singer_detail"; //歌曲详情页点击歌手歌手详情
        public static final String SONG_DETAIL_PAGE_ALBUM_DETAIL = "click_player_song_detail_page_album_detail"; //歌曲详情页点击专辑专辑详情
        public static final String MAINPAGE_SINGER_DETAIL = "click_player_mainpage_singer_detail"; //首页点击歌手进入歌手详情

        public static final String QUIT_GROUP = "click_member_list_quit";
        public static final String JOIN_GROUP = "click_member_list_scan_in_success";
        public static final String ADD_GROUP_MEMBER = "click_member_list_addmember";

        public static final String CHANGE_SPEAKER = "click_speaker_management_change";
        public static final String UNBIND_SPEAKER = "click_speaker_management_unbind";
        public static final String RENAME_SPEAKER = "click_speaker_management_rename";
        public static final String MUTE_MODE = "click_mute_button_switch_mode";
        public static final String DND_MODE = "click_undisturb_switch_mode";
        /**
         * NETWORK is speaker_network, one of the few values in this file without the click_
         * prefix.
         */
        public static final String NETWORK = "speaker_network";
        public static final String APP_DOWNLOAD = "click_app_download";
        public static final String APP_INSTALL = "click_app_install";
        public static final String ADAPTER_DOWNLOAD = "click_adapter_download";
        public static final String ADAPTER_INSTALL = "click_adapter_install";
        public static final String CHANGE_USER_PIC_CAMERA = "click_personal_info_ed_photo_camera_success"; //个人资料拍照成功
        public static final String CHANGE_USER_PIC_GALLERY = "click_personal_info_ed_edphoto_library_success";//个人资料选择相册成功
        public static final String CHANGE_NICKNAME = "click_personal_info_ed_edname_success";//个人资料修改昵称成功
        /**
         * The voice-print values end in _success, except ADD_VOICE_PRINT_QUIT, which ends in
         * _quit.
         */
        public static final String ADD_VOICE_PRINT_SUCCESS = "click_addvoice_success";//声纹新增成功
        public static final String ADD_VOICE_PRINT_QUIT = "click_addvoice_quit";//退出声纹新增
        public static final String MODIFY_VOICE_PRINT_NAME = "click_editvoice_name_success";//编辑声纹名成功
        public static final String DELETE_VOICE_PRINT = "click_deletevoice_success";//删除声纹成功
    }

}
