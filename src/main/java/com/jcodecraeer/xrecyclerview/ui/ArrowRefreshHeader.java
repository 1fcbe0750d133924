/*
 * A pull-to-refresh header built as an override of AbstractRefreshHeader. inflateContainer
 * supplies the layout, and initChildViews binds the arrow, status text, time text and progress
 * switcher, and builds two 180 ms arrow rotations. onStateChanged maps integer states 0 to 3 onto
 * arrow and progress visibility, arrow animation and status text. setProgressStyle and
 * setArrowImageView change the indicator and arrow image afterwards, so both depend on
 * initChildViews having run first.
 */
package com.jcodecraeer.xrecyclerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.AbstractRefreshHeader;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.tencent.mia.widget.R;

import java.util.Date;

public class ArrowRefreshHeader extends AbstractRefreshHeader {

    private static final int ROTATE_ANIM_DURATION = 180;
    private ImageView mArrowImageView;
    private SimpleViewSwitcher mProgressBar;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    private TextView mStatusTextView;
    private TextView mHeaderTimeView;

    public ArrowRefreshHeader(Context context) {
        super(context);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LinearLayout inflateContainer(Context context) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied to the returned LinearLayout.
        LinearLayout header = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_header, null);
        return header;
    }

    @Override
    public void initChildViews() {
        // Looks ids up inside this view's hierarchy, so the inflated container must already be
        // attached under this header.
        mArrowImageView = (ImageView) findViewById(R.id.listview_header_arrow);
        mStatusTextView = (TextView) findViewById(R.id.refresh_status_textview);

        //init the progress view
        mProgressBar = (SimpleViewSwitcher) findViewById(R.id.listview_header_progressbar);
        // Builds the same default indicator that setProgressStyle(22) produces: grey, with
        // indicator id 22.
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
        progressView.setIndicatorColor(0xffB5B5B5);
        progressView.setIndicatorId(22);
        mProgressBar.setView(progressView);

        // Flips the arrow from 0 to -180 degrees around its centre. fillAfter keeps it at the end
        // angle until the down rotation, or clearAnimation, resets it.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(180);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(180);
        mRotateDownAnim.setFillAfter(true);
        mHeaderTimeView = (TextView) findViewById(R.id.last_refresh_time);
    }

    @Override
    public void onStateChanged(int state) {
        // The first block sets only visibility. State 2 hides the arrow and shows the progress
        // switcher, state 3 hides both, and every other value shows the arrow and hides the
        // progress.
        if (state == 2) {
            //start refresh animation
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            //end refresh animation
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        // The second block sets the text and the arrow animation by comparing the new state with
        // what getState() reports. Values other than 0 to 3 leave the text unchanged.
        switch (state) {
            case 0:
                // When getState() reports 1, the arrow animates back from -180 to 0. When it
                // reports 2, the arrow is reset upright without animating.
                if (getState() == 1) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (getState() == 2) {
                    mArrowImageView.clearAnimation();
                }
                mStatusTextView.setText(R.string.listview_header_hint_normal);
                break;
            case 1:
                // The guard stops repeated calls with 1 from restarting the flip and resetting the
                // text each time.
                if (getState() != 1) {
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mStatusTextView.setText(R.string.listview_header_hint_release);
                }
                break;
            case 2:
                mStatusTextView.setText(R.string.refreshing);
                break;
            case 3:
                mStatusTextView.setText(R.string.refresh_done);
                break;
        }
    }

    @Override
    public void onRefreshComplete() {
        // Stamps the last-refresh view with the current time as formatted by friendlyTime.
        mHeaderTimeView.setText(friendlyTime(new Date()));
    }

    public void setProgressStyle(int style) {
        // -1 selects the platform ProgressBar; any other value is passed unchecked as the
        // indicator id.
        if (style == -1) {
            mProgressBar.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyle));
        } else {
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
            progressView.setIndicatorColor(0xffB5B5B5);
            progressView.setIndicatorId(style);
            mProgressBar.setView(progressView);
        }
    }

    public void setArrowImageView(int resid) {
        mArrowImageView.setImageResource(resid);
    }

}
