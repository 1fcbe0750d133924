/*
 * Follows favourites end to end on the main screen: first the empty list, then a song searched and
 * played through the service tab and marked favourite on the player page, and finally random play
 * from the favourites page. MediaPlayerManager's singleton status is the shared state the steps
 * check: getCurrentPlayMedia after play, isFav after the favourite tap, and playlistVersion before
 * and after random play. Each leg ends with onBackPressed and a short pass to get back to the main
 * screen.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;


import jce.mia.MediaPlayerStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * 我的收藏 from the main screen, with a speaker bound: empty, it offers no 随机播放; once a song
 * playing on the speaker is made a favourite on the player page, 随机播放 there has the speaker
 * play the favourites at random.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class MyMediaFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void randomPlayOfFavouritesPlaysTheFavouriteOnTheSpeaker() throws Exception {
        phone.powerOn();
        MainActivity main = phone.pairedMainScreen(4242);

        String favourites = phone.app.getString(R.string.my_favourite);
        String randomPlay = phone.app.getString(R.string.random_play);
        phone.tap(favourites);
        phone.await(() -> phone.screen().contains("还没有收藏的内容"));
        // screen() is also the failure message, so a failure shows what was on screen.
        assertFalse(phone.screen(), phone.screen().contains(randomPlay));
        main.onBackPressed();
        phone.pass(500);

        // A song plays on the speaker; the user opens the player page and makes it a favourite.
        phone.tap(R.id.service);
        EditText input = main.findViewById(R.id.search_input);
        input.setText("晴天");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.await(() -> phone.screen().contains("周杰伦 • 叶惠美"));
        phone.tap("周杰伦 • 叶惠美");
        // The play confirm dialog does not always appear, so it is answered only when one is open.
        if (!phone.dialogs().isEmpty()) {
            phone.tap(phone.app.getString(R.string.play_confirm_yes));
        }
        phone.await(() -> MediaPlayerManager.getSingleton().getCurrentPlayMedia() != null);
        main.onBackPressed();
        phone.pass(500);
        // R.id.click opens the player page from the main screen, and R.id.favoure there marks the
        // playing song.
        phone.tap(R.id.click);
        phone.pass(500);
        phone.tap(R.id.favoure);
        phone.await(() -> MediaPlayerManager.getSingleton().getMediaPlayerStatus().isFav);
        main.onBackPressed();
        phone.pass(500);

        phone.tap(favourites);
        // the bar and the list's rows show in the same frame, once the list is laid out
        phone.await(() -> phone.screen().contains(randomPlay) && !main.getWindow().getDecorView().isLayoutRequested());
        // The version read before the tap is the baseline; only a larger version satisfies the
        // await, so a status left over from the earlier play can't pass it.
        long version = MediaPlayerManager.getSingleton().getMediaPlayerStatus().playlistVersion;
        phone.tap(randomPlay);
        phone.await(() -> MediaPlayerManager.getSingleton().getMediaPlayerStatus().playlistVersion > version);

        MediaPlayerStatus status = MediaPlayerManager.getSingleton().getMediaPlayerStatus();
        // With a single favourite, the random playlist must hold exactly that song: resId s1,
        // totalResource 1, and playMode 2.
        assertEquals("s1", status.resId);
        assertEquals(2, status.playMode);
        assertEquals(1, status.totalResource);
    }
}
