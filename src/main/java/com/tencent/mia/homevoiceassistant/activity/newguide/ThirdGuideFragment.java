/*
 * Last guide page. Like the first page, it starts its animation as soon as its view exists. It
 * also shows the go-home button and fills its description with the cached wakeup word.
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

public class ThirdGuideFragment extends BaseGuideFragment {

    protected final static String TAG = ThirdGuideFragment.class.getSimpleName();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_third_guide;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.speaker_bg);
        lottieAnimationView.playAnimation();
        Log.v(TAG, "onViewCreated");
        // Wires the button after onCreateView has set rootView, which is the view enableGoHomeBtn
        // searches for the button.
        enableGoHomeBtn();

        // 设置唤醒词
        TextView guideTip = (TextView) view.findViewById(R.id.desc);
        String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
        guideTip.setText(getString(R.string.new_guide_third_tip, wakeword));
    }

    public static ThirdGuideFragment newInstance() {
        ThirdGuideFragment fragment = new ThirdGuideFragment();
        return fragment;
    }
}
