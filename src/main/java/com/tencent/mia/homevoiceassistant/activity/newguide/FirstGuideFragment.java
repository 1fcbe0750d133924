/*
 * First guide page. It is visible from inflation and starts its animation at once, because
 * ViewPager does not fire onPageSelected for the page shown first. It also fills its tip with the
 * cached wakeup word.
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

public class FirstGuideFragment extends BaseGuideFragment {

    protected final static String TAG = FirstGuideFragment.class.getSimpleName();


    public static FirstGuideFragment newInstance() {
        FirstGuideFragment fragment = new FirstGuideFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateView so the base class inflates this page VISIBLE.
        visible = View.VISIBLE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.speaker_bg);
        lottieAnimationView.playAnimation();
        Log.v(TAG, "onViewCreated");

        // Reset after inflation so any later re-inflation of this page starts hidden, like the
        // other pages.
        visible = View.INVISIBLE;

        // 设置唤醒词
        TextView guideTip = (TextView) view.findViewById(R.id.guide_tip);
        String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
        guideTip.setText(getString(R.string.new_guide_first_tip, wakeword));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_first_guide;
    }
}
