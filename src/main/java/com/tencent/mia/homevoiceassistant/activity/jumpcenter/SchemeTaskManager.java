/*
 * Turns a link string into navigation. handleScheme chooses a branch by scheme, and openPage
 * resolves miapage links by comparing the link's base (from pageOf) with the SchemeUtil page
 * constants. Activity pages are started at once. Fragment pages are built from query values parsed
 * by intParam, toLong and emptyIfNull, and are attached only when the context is MainActivity;
 * from any other context MainActivity is started with the link instead. Every start goes through
 * the private startActivity, which adds FLAG_ACTIVITY_NEW_TASK for contexts that are not
 * activities.
 */
package com.tencent.mia.homevoiceassistant.activity.jumpcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.account.ChildInfoActivity;
import com.tencent.mia.homevoiceassistant.activity.dnd.DndActivity;
import com.tencent.mia.homevoiceassistant.activity.fragment.audiobook.AlbumDetailsFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.audiobook.AudiobookCategoryFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.cmd.ChosenCmdListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.cmd.CmdListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.media.MyMediaFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.music.ChildrenSongListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.music.MusicListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.music.MusicSlideListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.music.QQMusicListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.news.NewsCategoryListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.news.NewsListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.notebook.NotebookFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.reminder.AlarmListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.reminder.WarnFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.settings.SettingsFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.skill.SkillDetailFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.skill.SkillFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.smarthome.SmartDeviceListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.sport.MyFollowFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.template.MediaListTemplateFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.template.MediaTemplateFragment;
import com.tencent.mia.homevoiceassistant.activity.group.FamilyGroupActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.message.ChatMsgGuideActivity;
import com.tencent.mia.homevoiceassistant.activity.message.MessageActivity;
import com.tencent.mia.homevoiceassistant.activity.music.MusicPreferenceActivity;
import com.tencent.mia.homevoiceassistant.activity.web.WebViewActivity;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;
import com.tencent.mia.mutils.Log;

import androidx.fragment.app.FragmentActivity;

/**
 * Router for the links that server items and the app's rows carry (constants in SchemeUtil).
 * miapage://host/path opens the screen of that page; a page shown as a fragment is attached to
 * MainActivity's fragment_container, so from any other context MainActivity is started with the
 * link in extra_url and routes it again. Query parameters: id, title, contenttype, mediatype,
 * startcolor, endcolor, gid, skillid. miacmd://iot/grant and miacmd://iot/ungrant ask for the IoT
 * account's bind state (the skill page acts on the answer), miahttps://… opens the page inside the
 * app and http(s)://… in the browser.
 */
public class SchemeTaskManager {
    private static final String TAG = "SchemeTaskManager";

    private static final String SCHEME_PAGE = "miapage";
    private static final String SCHEME_CMD = "miacmd";
    /**
     * Both are matched with startsWith, so a query after them (such as ?skillid=…) does not affect
     * the match.
     */
    private static final String PATH_IOT_GRANT = "miacmd://iot/grant";
    private static final String PATH_IOT_UNGRANT = "miacmd://iot/ungrant";

    /**
     * List kinds passed to MyMediaFragment and MusicSlideListFragment.
     */
    private static final int LIST_TYPE_RECENT = 1;
    private static final int LIST_TYPE_FAVOURITE = 2;

    /**
     * Created eagerly; the class holds no mutable state, so sharing one instance across callers is
     * harmless.
     */
    private static final SchemeTaskManager INSTANCE = new SchemeTaskManager();

    private SchemeTaskManager() {
    }

    public static SchemeTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null link never matches.
     */
    public static boolean isIOTGrant(String link) {
        return link != null && link.startsWith(PATH_IOT_GRANT);
    }

    public static boolean isIOTUngrant(String link) {
        return link != null && link.startsWith(PATH_IOT_UNGRANT);
    }

    /**
     * Same as the three-argument form with fromMusicPanel false.
     */
    public boolean handleScheme(Context context, String url) {
        return handleScheme(context, url, false);
    }

    /**
     * @param fromMusicPanel the link was tapped in the music panel; the page it opens posts the
     *                       panel's expand event when it is left
     * @return whether the link named a known page
     */
    public boolean handleScheme(Context context, String url, boolean fromMusicPanel) {
        Log.d(TAG, "handleScheme " + url);
        // A null context or an empty url is rejected before any parsing.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Trimmed so that surrounding spaces do not end up in the scheme or in the page compared
        // later.
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        // A link with no ':' at all, such as a bare word, has no scheme and is rejected.
        if (scheme == null) {
            return false;
        }
        if (SCHEME_PAGE.equals(scheme)) {
            return openPage(context, url.trim(), fromMusicPanel);
        } else if (SCHEME_CMD.equals(scheme)) {
            // Only the grant and ungrant commands are handled; any other miacmd link, or one
            // without a skillid, returns false.
            if (isIOTGrant(url) || isIOTUngrant(url)) {
                String skillId = SchemeUtil.getValueFromUrl(url, "skillid");
                if (!TextUtils.isEmpty(skillId)) {
                    // Returns true as soon as the request is sent, without waiting for the answer.
                    SmartHomeManager.getSingleton().getAccountBindState(skillId);
                    return true;
                }
            }
            return false;
        } else if (scheme.startsWith(SchemeUtil.PATH_WEBVIEW_IN)) {
            // miahttps://host/… → https://host/… in the app's web page
            String webUrl = url.trim().substring("mia".length());
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(WebViewActivity.TITLE_KEY, SchemeUtil.getValueFromUrl(url, "title"));
            intent.putExtra(WebViewActivity.URL_KEY, webUrl);
            startActivity(context, intent);
            return true;
        } else if (scheme.startsWith(SchemeUtil.PATH_WEBVIEW_OUT)) {
            // Uses the Uri parsed from the trimmed link; if no app handles it, startActivity
            // throws ActivityNotFoundException and the method returns false.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(context, intent);
            } catch (Exception e) {
                Log.w(TAG, "no browser for " + url, e);
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean openPage(Context context, String url, boolean fromMusicPanel) {
        // page is the link without query, fragment or trailing '/', so the SchemeUtil constants
        // must be written in that form to match.
        String page = pageOf(url);
        String id = SchemeUtil.getValueFromUrl(url, "id");
        String title = SchemeUtil.getValueFromUrl(url, "title");

        // Pages that are activities of their own.
        Intent intent = null;
        // Activity pages are checked first; a link that matches here never reaches the fragment
        // checks below.
        if (SchemeUtil.PATH_WECHAT_MESSAGE.equals(page)) {
            intent = new Intent(context, ChatMsgGuideActivity.class);
        } else if (SchemeUtil.PATH_MESSAGE.equals(page)) {
            intent = new Intent(context, MessageActivity.class);
        } else if (SchemeUtil.PATH_CHILDREN_INFO_EDIT.equals(page)) {
            intent = new Intent(context, ChildInfoActivity.class);
        } else if (SchemeUtil.PATH_FAMILY_GROUP.equals(page)) {
            intent = new Intent(context, FamilyGroupActivity.class);
            // A gid that is missing or not a number becomes -1.
            intent.putExtra(FamilyGroupActivity.GROUP_ID, toLong(SchemeUtil.getValueFromUrl(url, "gid"), -1L));
        } else if (SchemeUtil.PATH_SETTING_DND.equals(page)) {
            intent = new Intent(context, DndActivity.class);
        } else if (SchemeUtil.PATH_MUSIC_PREFERENCE.equals(page)) {
            intent = new Intent(context, MusicPreferenceActivity.class);
        }
        if (intent != null) {
            startActivity(context, intent);
            return true;
        }

        // Pages shown in MainActivity.
        BackHandleFragment fragment = null;
        if (SchemeUtil.PATH_CONTENT_HOME.equals(page)) {
            // A missing or non-numeric contenttype becomes 0, as in the other contenttype and
            // mediatype reads with default 0.
            fragment = MediaTemplateFragment.newInstance(title, intParam(url, "contenttype", 0),
                    SchemeUtil.getValueFromUrl(url, "startcolor"), SchemeUtil.getValueFromUrl(url, "endcolor"));
        } else if (SchemeUtil.PATH_CONTENT_CATEGORIES.equals(page)) {
            fragment = AudiobookCategoryFragment.newInstance(intParam(url, "contenttype", 0), title);
        } else if (SchemeUtil.PATH_CONTENT_ALBUM_LIST.equals(page)) {
            fragment = MediaListTemplateFragment.newInstance(title, id, intParam(url, "mediatype", 0),
                    intParam(url, "contenttype", 0));
        } else if (SchemeUtil.PATH_CONTENT_DETAIL.equals(page)) {
            fragment = ChildrenSongListFragment.newInstance(intParam(url, "mediatype", 0), title, id);
        } else if (SchemeUtil.PATH_NOTEBOOK.equals(page)) {
            fragment = new NotebookFragment();
        } else if (SchemeUtil.PATH_NEWS_CATEGORY.equals(page)) {
            fragment = NewsCategoryListFragment.newInstance(id, title);
        } else if (SchemeUtil.PATH_NEWS_FAVOURITE.equals(page)) {
            fragment = new NewsListFragment();
        } else if (SchemeUtil.PATH_AGENDA.equals(page)) {
            fragment = new WarnFragment();
        } else if (SchemeUtil.PATH_ALARM.equals(page)) {
            fragment = new AlarmListFragment();
        } else if (SchemeUtil.PATH_HISTORY_HOME.equals(page)) {
            fragment = MyMediaFragment.newInstance(LIST_TYPE_RECENT);
        } else if (SchemeUtil.PATH_FAVOURITE_HOME.equals(page)) {
            fragment = MyMediaFragment.newInstance(LIST_TYPE_FAVOURITE);
        } else if (SchemeUtil.PATH_IOT_LIST.equals(page)) {
            fragment = SmartDeviceListFragment.newInstance();
        } else if (SchemeUtil.PATH_SETTING_HOME.equals(page)) {
            fragment = new SettingsFragment();
        } else if (SchemeUtil.PATH_COMMAND_LIST.equals(page)) {
            fragment = new CmdListFragment();
        } else if (SchemeUtil.PATH_SPORT.equals(page)) {
            fragment = MyFollowFragment.newInstance();
        } else if (SchemeUtil.PATH_SKILL.equals(page)) {
            fragment = new SkillFragment();
        } else if (SchemeUtil.PATH_CUSTOM_SKILL.equals(page)) {
            fragment = ChosenCmdListFragment.newInstance();
        } else if (SchemeUtil.PATH_SKILL_DETAIL.equals(page)) {
            String skillId = SchemeUtil.getValueFromUrl(url, "skillid");
            // skillid wins over id when both are present; e.g. ?id=1&skillid=2 opens skill 2.
            fragment = SkillDetailFragment.newInstance(skillId != null ? skillId : id);
        } else if (SchemeUtil.PATH_NETFM_ALBUM_DETAIL.equals(page)) {
            // The default mediatype differs by page, 4 here and 2 for story albums below; a
            // missing title becomes an empty string.
            fragment = AlbumDetailsFragment.newInstance(id, intParam(url, "mediatype", 4), emptyIfNull(title));
        } else if (SchemeUtil.PATH_STORY_ALBUM_DETAIL.equals(page)) {
            fragment = AlbumDetailsFragment.newInstance(id, intParam(url, "mediatype", 2), emptyIfNull(title));
        } else if (SchemeUtil.PATH_MUSIC_FAVORITE.equals(page)) {
            fragment = MusicSlideListFragment.newInstance(LIST_TYPE_FAVOURITE, title);
        } else if (SchemeUtil.PATH_MUSIC_MY_PLAYLIST.equals(page)
                || SchemeUtil.PATH_MUSIC_TOP_LIST.equals(page)
                || SchemeUtil.PATH_SELECTED_MUSIC_SONG_LIST.equals(page)) {
            // Three pages share this list screen with both flags false; recommend and album detail
            // differ only in which flag is true.
            fragment = MusicListFragment.newInstance(id, title, false, false);
        } else if (SchemeUtil.PATH_MUSIC_RECOMMEND.equals(page)) {
            fragment = MusicListFragment.newInstance(id, title, true, false);
        } else if (SchemeUtil.PATH_MUSIC_ALBUM_DETAIL.equals(page)) {
            fragment = MusicListFragment.newInstance(id, title, false, true);
        } else if (SchemeUtil.PATH_QQ_MUSIC_SONG_SHEEET.equals(page)) {
            fragment = QQMusicListFragment.newInstance(id, title);
        }
        // Any miapage link that matches none of the constants ends here, is logged, and returns
        // false.
        if (fragment == null) {
            Log.w(TAG, "unknown page " + url);
            return false;
        }

        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            // A finishing MainActivity cannot take a new fragment, so the link is dropped and
            // false is returned.
            if (mainActivity.isFinishing()) {
                return false;
            }
            // Set only in this branch; the intent in the other branch does not carry
            // fromMusicPanel, so a page reached that way opens with the flag unset.
            fragment.isShowFromMusicPanel = fromMusicPanel;
            fragment.attach(((FragmentActivity) mainActivity).getSupportFragmentManager(), R.id.fragment_container);
        } else {
            // MainActivity routes the link again once it is in front, above the pages it shows.
            Intent mainIntent = new Intent(context, MainActivity.class);
            // The trimmed link is passed, so MainActivity routes exactly what was matched here.
            mainIntent.putExtra(MainActivity.EXTRA_URL, url);
            mainIntent.putExtra(MainActivity.EXTRA_CLEAR_FRAGMENT, false);
            startActivity(context, mainIntent);
        }
        // True means the page was attached or handed on to MainActivity, not that it is already on
        // screen.
        return true;
    }

    /**
     * The link without its query and fragment, e.g. miapage://music/playlist.
     */
    private static String pageOf(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int hash = url.indexOf('#');
        // A '#' after the '?' lies in the part already cut off, so it only matters when it comes
        // first.
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        String page = url.substring(0, end);
        while (page.endsWith("/")) {
            page = page.substring(0, page.length() - 1);
        }
        return page;
    }

    /**
     * A missing value, or one that is not an int (e.g. 12a, or above Integer.MAX_VALUE), gives
     * defaultValue; spaces around a number are allowed.
     */
    private static int intParam(String url, String key, int defaultValue) {
        String value = SchemeUtil.getValueFromUrl(url, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Same rules as intParam for a long: null or unparsable text gives defaultValue, and
     * surrounding spaces are trimmed.
     */
    private static long toLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Starting an activity from a context that is not an Activity without FLAG_ACTIVITY_NEW_TASK
     * throws AndroidRuntimeException, so the flag is added only then; activities keep the new page
     * in their own task.
     */
    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
