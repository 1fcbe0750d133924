/*
 * Shows one tutorial sentence passed in through newInstance and pops itself off the back stack
 * when the OK button is tapped. The text goes into the fragment arguments under TUTORIAL_TEXT, is
 * read back in onCreate and is put on screen in onViewCreated. The text reaches the screen only in
 * that order: newInstance, then onCreate, then onViewCreated.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;

/**
 * 第一次添加自定义指令后的教学页：显示“唤醒词，指令”这样一句可以对音箱说的话，点“知道了”返回。
 */
public class TutorialFragment extends BackHandleFragment {
    /**
     * Bundle key written by newInstance and read by onCreate; both sides must use this same key.
     */
    private static final String TUTORIAL_TEXT = "tutorial_text";

    /**
     * Stays null until onCreate runs, and stays null if the fragment was built without arguments;
     * the TextView then shows nothing.
     */
    private String tutorialText;

    /**
     * The text is kept in the arguments Bundle rather than in a field, so it is still there when
     * the system recreates the fragment.
     */
    public static TutorialFragment newInstance(String tutorialText) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putString(TUTORIAL_TEXT, tutorialText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the no-argument constructor has no arguments; the guard keeps
        // onCreate from failing in that case.
        if (getArguments() != null) {
            tutorialText = getArguments().getString(TUTORIAL_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.cmd_tutorial_title);
        miaActionBar.setBackEnabled(true);
        setSupportMiaActionBar(miaActionBar);

        ((TextView) view.findViewById(R.id.tutorial_text)).setText(tutorialText);
        view.findViewById(R.id.tutorial_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fragmentManager is inherited from BackHandleFragment; while it is null the OK
                // button does nothing.
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
