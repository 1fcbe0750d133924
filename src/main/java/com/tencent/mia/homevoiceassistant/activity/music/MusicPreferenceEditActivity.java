/*
 * Hosts the multi-step preference editor in one fragment container. onCreate reads the two lists
 * MusicPreferenceActivity may have put in the intent, seeds the first selection fragment with
 * whichever are non-empty, and attaches it to R.id.fragment_container. Back presses are resolved
 * against the fragment back stack.
 */
package com.tencent.mia.homevoiceassistant.activity.music;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleInterface;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.Genre;
import jce.mia.SimpleSingerInfo;

public class MusicPreferenceEditActivity extends BaseActivity implements BackHandleInterface {
    private static final String TAG = MusicPreferenceEditActivity.class.getSimpleName();

    private BackHandleFragment currentFragment;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_preference_edit);

        fragmentManager = getSupportFragmentManager();

        // Either extra is null when the caller had an empty or missing list, and the add button
        // sends neither; the unchecked casts expect ArrayList values.
        ArrayList<Genre> musicStyleList = (ArrayList<Genre>) getIntent().getSerializableExtra("musicStyleList");
        ArrayList<SimpleSingerInfo> simpleSingerInfoList = (ArrayList<SimpleSingerInfo>) getIntent().getSerializableExtra("musicSingerList");

        SelectMusicPreferenceFirstFragment selectMusicPreferenceFirstFragment = SelectMusicPreferenceFirstFragment.newInstance();
        if(musicStyleList != null && musicStyleList.size() > 0){
            selectMusicPreferenceFirstFragment.setSelectedStyleList(musicStyleList);
        }
        if(simpleSingerInfoList != null && simpleSingerInfoList.size() > 0){
            selectMusicPreferenceFirstFragment.setSelectedSingerList(simpleSingerInfoList);
        }
        selectMusicPreferenceFirstFragment.attachWithTransAnim(this, fragmentManager, R.id.fragment_container, false);
    }

    @Override
    public void setSelectedFragment(BackHandleFragment backHandleFragment) {
        this.currentFragment = backHandleFragment;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");

        // With one back-stack entry left, back closes the editor without setting a result; with
        // more, it pops one entry and returns to the earlier step.
        if(fragmentManager.getBackStackEntryCount() == 1){
            finish();
        }else{
            fragmentManager.popBackStack();
        }
    }
}
