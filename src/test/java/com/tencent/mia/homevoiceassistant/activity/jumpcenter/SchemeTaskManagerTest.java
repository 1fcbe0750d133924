package com.tencent.mia.homevoiceassistant.activity.jumpcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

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
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.interfaces.RemoteServerProxy;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;

/**
 * Each miapage:// link of SchemeUtil, handled in the main screen, opens the page it names: a
 * fragment on top of the main screen's fragment_container, or an activity of its own. From any
 * other page a link goes to the main screen, which routes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeTaskManagerTest {

    /** The page each link names. */
    private static final Map<String, Class<?>> PAGES = new HashMap<>();

    static {
        // Several links share a page class: two MyMediaFragment, two AlbumDetailsFragment and five
        // MusicListFragment paths. Some of those are told apart only by the argument checks
        // further down.
        PAGES.put(SchemeUtil.PATH_CONTENT_HOME, MediaTemplateFragment.class);
        PAGES.put(SchemeUtil.PATH_CONTENT_CATEGORIES, AudiobookCategoryFragment.class);
        PAGES.put(SchemeUtil.PATH_CONTENT_ALBUM_LIST, MediaListTemplateFragment.class);
        PAGES.put(SchemeUtil.PATH_CONTENT_DETAIL, ChildrenSongListFragment.class);
        PAGES.put(SchemeUtil.PATH_WECHAT_MESSAGE, ChatMsgGuideActivity.class);
        PAGES.put(SchemeUtil.PATH_MESSAGE, MessageActivity.class);
        PAGES.put(SchemeUtil.PATH_NOTEBOOK, NotebookFragment.class);
        PAGES.put(SchemeUtil.PATH_NEWS_CATEGORY, NewsCategoryListFragment.class);
        PAGES.put(SchemeUtil.PATH_NEWS_FAVOURITE, NewsListFragment.class);
        PAGES.put(SchemeUtil.PATH_AGENDA, WarnFragment.class);
        PAGES.put(SchemeUtil.PATH_ALARM, AlarmListFragment.class);
        PAGES.put(SchemeUtil.PATH_HISTORY_HOME, MyMediaFragment.class);
        PAGES.put(SchemeUtil.PATH_FAVOURITE_HOME, MyMediaFragment.class);
        PAGES.put(SchemeUtil.PATH_CHILDREN_INFO_EDIT, ChildInfoActivity.class);
        PAGES.put(SchemeUtil.PATH_FAMILY_GROUP, FamilyGroupActivity.class);
        PAGES.put(SchemeUtil.PATH_IOT_LIST, SmartDeviceListFragment.class);
        PAGES.put(SchemeUtil.PATH_SETTING_HOME, SettingsFragment.class);
        PAGES.put(SchemeUtil.PATH_SETTING_DND, DndActivity.class);
        PAGES.put(SchemeUtil.PATH_COMMAND_LIST, CmdListFragment.class);
        PAGES.put(SchemeUtil.PATH_SPORT, MyFollowFragment.class);
        PAGES.put(SchemeUtil.PATH_SKILL, SkillFragment.class);
        PAGES.put(SchemeUtil.PATH_CUSTOM_SKILL, ChosenCmdListFragment.class);
        PAGES.put(SchemeUtil.PATH_SKILL_DETAIL, SkillDetailFragment.class);
        PAGES.put(SchemeUtil.PATH_NETFM_ALBUM_DETAIL, AlbumDetailsFragment.class);
        PAGES.put(SchemeUtil.PATH_STORY_ALBUM_DETAIL, AlbumDetailsFragment.class);
        PAGES.put(SchemeUtil.PATH_MUSIC_FAVORITE, MusicSlideListFragment.class);
        PAGES.put(SchemeUtil.PATH_MUSIC_MY_PLAYLIST, MusicListFragment.class);
        PAGES.put(SchemeUtil.PATH_MUSIC_ALBUM_DETAIL, MusicListFragment.class);
        PAGES.put(SchemeUtil.PATH_MUSIC_TOP_LIST, MusicListFragment.class);
        PAGES.put(SchemeUtil.PATH_MUSIC_RECOMMEND, MusicListFragment.class);
        PAGES.put(SchemeUtil.PATH_SELECTED_MUSIC_SONG_LIST, MusicListFragment.class);
        PAGES.put(SchemeUtil.PATH_MUSIC_PREFERENCE, MusicPreferenceActivity.class);
        PAGES.put(SchemeUtil.PATH_QQ_MUSIC_SONG_SHEEET, QQMusicListFragment.class);
    }

    /**
     * Rebuilt in setUp before each test; open() handles every link against this same instance.
     */
    private MainActivity main;

    /** The cloud answers nothing: every request stays pending. */
    @Before
    public void setUp() throws Exception {
        // Swaps NetworkManager's private proxy field, through reflection, for a dynamic proxy.
        // Every RemoteServerProxy method that returns Observable gets Observable.never(), and
        // every other method gets null, so pages open without any reply changing them afterwards.
        Field field = NetworkManager.class.getDeclaredField("proxy");
        field.setAccessible(true);
        field.set(NetworkManager.getSingleton(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RemoteServerProxy.class},
                (proxy, method, args) -> method.getReturnType() == Observable.class ? Observable.never() : null));
        // Only create() is called; the main screen is not started or resumed.
        main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Runs the main looper's queued work so that anything MainActivity posts while being
        // created finishes before links are handled.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes one Intent per call, so the empty loop drains the queue.
        // Afterwards open() sees only what a link itself started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // pages the main screen itself started
        }
    }

    /**
     * Appends query parameters that some pages read (id 7, title t, gid 12, mediatype 3), asserts
     * the link was accepted and idles the looper. It then returns the started Intent if there is
     * one, otherwise the fragment in the container.
     */
    private Object open(String link) {
        assertTrue(link, SchemeTaskManager.getInstance().handleScheme(main, link + "?id=7&title=t&gid=12&mediatype=3"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // A started Intent takes precedence, so an activity link is judged by its Intent even
        // though a fragment from an earlier link may still sit in the container.
        if (started != null) {
            return started;
        }
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void eachLinkOpensThePageItNames() throws Exception {
        int links = 0;
        for (Field field : SchemeUtil.class.getFields()) {
            // The static check comes first, and || short-circuits, so field.get(null) is only ever
            // called on static fields.
            if (!Modifier.isStatic(field.getModifiers()) || !(field.get(null) instanceof String)) {
                continue;
            }
            String link = (String) field.get(null);
            if (!link.startsWith("miapage://")) {
                continue;
            }
            links++;
            Class<?> page = PAGES.get(link);
            assertNotNull("no page for " + link, page);
            Object opened = open(link);
            assertNotNull(link, opened);
            if (opened instanceof Intent) {
                // Activities are matched by the Intent's component class name; fragments must be
                // exactly the listed class, so a subclass would not pass.
                assertEquals(link, page.getName(), ((Intent) opened).getComponent().getClassName());
            } else {
                assertEquals(link, page, opened.getClass());
            }
        }
        // Checks the other direction: since every link was found in PAGES, equal counts leave no
        // PAGES entry without a SchemeUtil constant, provided no two constants hold the same link.
        assertEquals(PAGES.size(), links);

        // Pages that share a screen differ by what the link passes on.
        assertEquals(1, ((Fragment) open(SchemeUtil.PATH_HISTORY_HOME)).getArguments().getInt("list_type"));
        // Same class as the history link; only list_type, 2 here against 1, tells the favourites
        // page apart.
        assertEquals(2, ((Fragment) open(SchemeUtil.PATH_FAVOURITE_HOME)).getArguments().getInt("list_type"));
        // The album page gets album_detail set to true and song_sheet_id taken from id=7, passed
        // on as the string "7".
        Bundle album = ((Fragment) open(SchemeUtil.PATH_MUSIC_ALBUM_DETAIL)).getArguments();
        assertTrue(album.getBoolean("album_detail"));
        assertEquals("7", album.getString("song_sheet_id"));
        // The recommend link opens the same MusicListFragment class but sets song_recommend.
        assertTrue(((Fragment) open(SchemeUtil.PATH_MUSIC_RECOMMEND)).getArguments().getBoolean("song_recommend"));
        // gid=12 arrives as the long extra GROUP_ID; the default of -1 would show the extra was
        // missing.
        assertEquals(12L, ((Intent) open(SchemeUtil.PATH_FAMILY_GROUP)).getLongExtra(FamilyGroupActivity.GROUP_ID, -1));

        // From another page a fragment page's link goes to the main screen.
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        // other is a plain Activity, not MainActivity, so the alarm link travels inside an Intent
        // to MainActivity as EXTRA_URL, unchanged.
        assertTrue(SchemeTaskManager.getInstance().handleScheme(other, SchemeUtil.PATH_ALARM));
        Intent started = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SchemeUtil.PATH_ALARM, started.getStringExtra(MainActivity.EXTRA_URL));

        // An activity page opens from anywhere.
        assertTrue(SchemeTaskManager.getInstance().handleScheme(other, SchemeUtil.PATH_SETTING_DND));
        // An activity page starts straight from the plain Activity, without the detour through
        // MainActivity.
        assertEquals(DndActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        // A link the app doesn't know opens nothing.
        assertTrue(!SchemeTaskManager.getInstance().handleScheme(other, "miapage://unknown/home"));
        // handleScheme returned false for the unknown path, and no Intent was queued.
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
