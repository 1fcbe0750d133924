/*
 * Second guide page. Its title and description are visible only while the page is selected and
 * GONE otherwise, and the description includes the cached wakeup word. Unlike the first and third
 * pages it does not start its animation in onViewCreated, so the animation runs only when the base
 * class selects the page.
 */
package com.tencent.mia.homevoiceassistant.activity.newguide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.mutils.Log;

public class SecondGuideFragment extends BaseGuideFragment {

    protected final static String TAG = SecondGuideFragment.class.getSimpleName();
    private TextView title;
    private TextView desc;

    /**
     * The base class calls this only after lottieAnimationView is set, and that happens in the
     * same onViewCreated that sets title and desc, so both are non-null here.
     */
    @Override
    protected void onSelected() {
        title.setVisibility(View.VISIBLE);
        desc.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onUnSelected() {
        title.setVisibility(View.GONE);
        desc.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_second_guide;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.speaker_bg);
        title = (TextView) view.findViewById(R.id.title);
        desc = (TextView) view.findViewById(R.id.desc);

        // 设置唤醒词
        String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
        desc.setText(getString(R.string.new_guide_second_tip, wakeword));

        Log.v(TAG, "onViewCreated");
    }

    public static SecondGuideFragment newInstance() {
        SecondGuideFragment fragment = new SecondGuideFragment();
        return fragment;
    }
}
