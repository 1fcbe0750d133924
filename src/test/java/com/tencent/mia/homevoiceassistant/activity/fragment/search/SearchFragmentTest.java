/*
 * Searches for a song from the main screen's service tab, checks that the results hold only the
 * match, plays it on the speaker and reads it back from the mini player. find is a generic
 * depth-first search that returns the first view of the given type, already typed, so the caller
 * needs no cast.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
 * Search from the main screen against the cloud stand-in, with a speaker bound: a typed keyword
 * lists the matching song only, and tapping it plays it on the speaker, whose new playlist the
 * cloud pushes and the app reads back into the mini player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class SearchFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void typedSearchListsTheSongAndTappingItShowsItInTheMiniPlayer() throws Exception {
        phone.powerOn();
        MainActivity main = phone.pairedMainScreen(4242);

        phone.tap(R.id.service);
        EditText input = main.findViewById(R.id.search_input);
        input.setText("晴天");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key and starts the
        // search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        phone.await(() -> phone.screen().contains("周杰伦 • 叶惠美"));
        // 小星星 must not be listed, so the results hold only the match.
        assertFalse(phone.screen().contains("小星星"));

        phone.tap("周杰伦 • 叶惠美");
        // The play confirm dialog does not always appear, so it is answered only when one is open.
        if (!phone.dialogs().isEmpty()) {
            phone.tap(phone.app.getString(R.string.play_confirm_yes));
        }
        // The cloud pushes the speaker's new playlist; the app syncs it.
        phone.await(() -> MediaPlayerManager.getSingleton().getCurrentPlayMedia() != null);
        // Back leaves the search page, so what gets checked is the mini player on the main screen.
        main.onBackPressed();
        phone.pass(500);

        MusicController player = find(main.getWindow().getDecorView(), MusicController.class);
        assertEquals(View.VISIBLE, player.getVisibility());
        // screen() is also the failure message, so a failure shows what was on screen.
        assertTrue(phone.screen(), phone.screen().contains("晴天"));
        assertEquals("s1", MediaPlayerManager.getSingleton().getMediaPlayerStatus().resId);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // The view itself is checked first, so a matching ViewGroup is returned without its
        // children being searched. When nothing matches, the result is null and the caller fails
        // at getVisibility with NullPointerException.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
