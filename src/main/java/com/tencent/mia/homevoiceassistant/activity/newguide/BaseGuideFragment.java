/*
 * Base class for the guide pages. It inflates the subclass layout with a starting visibility, then
 * shows and plays, or hides and cancels, a Lottie animation as the pager selects or leaves the
 * page. Subclasses supply the layout resource and must assign lottieAnimationView, normally in
 * onViewCreated. Until both rootView and lottieAnimationView exist, onSelected(boolean) does
 * nothing and returns false so the caller can retry.
 */
package com.tencent.mia.homevoiceassistant.activity.newguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mia.homevoiceassistant.BuildConfig;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.mutils.Log;

public abstract class BaseGuideFragment extends Fragment {
    private static final String TAG = BaseGuideFragment.class.getSimpleName();
    protected View rootView;
    protected LottieAnimationView lottieAnimationView;
    /**
     * Visibility applied to rootView at inflation. It defaults to INVISIBLE so a page appears only
     * once selected, and a subclass may change it before onCreateView runs.
     */
    protected int visible = View.INVISIBLE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutRes = getLayoutRes();
        rootView = inflater.inflate(layoutRes, container, false);
        rootView.setVisibility(visible);
        Log.v(TAG, "onCreateView init -> rootView");
        return rootView;
    }

    /**
     * 获取当前页的布局文件
     *
     * @return layout.xml id
     */
    protected abstract int getLayoutRes();

    /**
     * Subclass hooks. The select hook runs just before the animation plays and the unselect hook
     * just before it is cancelled; both are empty by default.
     */
    protected void onSelected() {

    }

    protected void onUnSelected() {

    }

    /**
     * Returns true only when the view and animation exist and the new state was applied. A false
     * result means nothing changed.
     */
    public boolean onSelected(boolean isSelected) {
        if (rootView != null && lottieAnimationView != null) {
            if (isSelected) {
                onSelected();
                playAnimation();
            } else {
                onUnSelected();
                cancelAnimation();
            }
            return true;
        } else {
            Log.e(TAG, "onSelected -> rootView is not init,why?????");
            if (BuildConfig.DEBUG) {
                Exception ex = new Exception("this is a log for find why rootView not init !!!");
                ex.printStackTrace();
            }
        }
        return false;
    }

    private void playAnimation() {
        rootView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

    private void cancelAnimation() {
        rootView.setVisibility(View.INVISIBLE);
        lottieAnimationView.cancelAnimation();
    }

    /**
     * Any exception while finding or wiring the button is logged and swallowed. The fragment is
     * returned in every case, so the call can be chained after newInstance.
     */
    protected BaseGuideFragment enableGoHomeBtn() {
        try {
            //显示进入APP的btn
            TextView view = (TextView) rootView.findViewById(R.id.gotoplay);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToMainAc();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "xml is not find view.id -> gotoplay");
        }
        return this;
    }

    // 跳转到mainActivity
    private void jumpToMainAc() {
        // Returns without starting anything when the fragment has no activity or the activity is
        // finishing, since there is then nothing to start from.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);
    }
}
