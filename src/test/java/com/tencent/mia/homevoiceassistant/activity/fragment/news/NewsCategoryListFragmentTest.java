package com.tencent.mia.homevoiceassistant.activity.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.ui.MusicController;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * News from the main screen, with a speaker bound: Discover's 新闻 entry, a link the cloud hands
 * out, opens the category's news list, and a tapped item plays on the speaker; the mini player
 * names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class NewsCategoryListFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void newsTappedInTheDiscoverNewsListPlaysOnTheSpeaker() throws Exception {
        phone.powerOn();
        MainActivity main = phone.pairedMainScreen(4242);

        playTrafficNews(phone);
        phone.pass(500);

        assertEquals("n102", MediaPlayerManager.getSingleton().getMediaPlayerStatus().resId);
        View player = find(main.getWindow().getDecorView(), MusicController.class);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(texts(player, new StringBuilder()).toString(), texts(player, new StringBuilder()).indexOf("本地交通提示") >= 0);
    }

    /** From the main screen, the user plays 本地交通提示 from Discover's 新闻 list on the speaker. */
    static void playTrafficNews(Phone phone) throws Exception {
        phone.tap("发现");
        phone.tap("新闻");
        phone.await(() -> phone.screen().contains("本地交通提示"));
        phone.tap("本地交通提示");
        if (!phone.dialogs().isEmpty()) {
            phone.tap(phone.app.getString(R.string.play_confirm_yes));
        }
        // The cloud pushes the speaker's new playlist; the app syncs it.
        phone.await(() -> MediaPlayerManager.getSingleton().getCurrentPlayMedia() != null);
    }

    private static View find(View v, Class<?> type) {
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(v) ? v : null;
    }

    private static StringBuilder texts(View v, StringBuilder sb) {
        if (v.isShown() && v instanceof TextView) {
            sb.append('「').append(((TextView) v).getText()).append('」');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb;
    }
}
