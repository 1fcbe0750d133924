/*
 * Switches between a 48dp music card at the bottom and a full-height control panel, both created
 * as children in the constructor, by cross-fading them with two 200ms ValueAnimators. expand() and
 * collapse() cancel the opposite animator, start their own and flip the shared collapsed flag. The
 * animator listeners then resize this layout and toggle which child is visible. reInit() reapplies
 * the final state for the current flag without any animation. Page enter and leave events go to
 * ReportManager on each expand or collapse, and on onResume/onPause while expanded, using a page
 * name taken from the panel's current view.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.mia.homevoiceassistant.manager.NewFunctionGuideManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

public class MusicController extends RelativeLayout {

    private static final String TAG = MusicController.class.getSimpleName();

    /**
     * View for the collapsed state, pinned to the bottom at 48dp; its flip click calls expand().
     */
    private SmartMusicCard smartMusicCard;
    /**
     * View for the expanded state, filling this layout; its fling listener calls collapse(). It is
     * added after the card, so it is drawn on top of it.
     */
    private MusicControllerPannel musicControllerPannel;
    /**
     * Both animators feed setAnimatorFunction. Collapse runs from 1 to 0 and expand from 0 to 1,
     * so the panel's alpha always equals the animated value.
     */
    private ValueAnimator collapseAnimator;
    private ValueAnimator expandAnimator;

    //默认折叠
    private boolean collapsed = true;
    private int mediaType;
    /**
     * Static, so it is shared by every MusicController: the singer popup on flip is offered at
     * most once while the class stays loaded.
     */
    private static boolean firstexpand = true;

    public MusicController(Context context) {
        this(context, null);
    }

    public MusicController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAnimator();
    }

    /**
     * 重新初始化音乐组件，按当前折叠状态恢复显示
     *
     */
    public void reInit() {
        Log.d(TAG, "reInit collapsed = " + collapsed);

        // Sets the final state directly without the animators, so the heights and visibilities
        // here must match what the animators' end callbacks leave behind.
        if (collapsed) {
            // Alpha is reset because a cancelled animation can leave the card partly faded.
            smartMusicCard.setAlpha(1.0f);
            smartMusicCard.setVisibility(VISIBLE);
            musicControllerPannel.setVisibility(GONE);

            // Needs existing layout params, so this only works once the view has been added to a
            // parent; with null params the next line throws.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = PixelTool.dip2px(getContext(), 48);
            setLayoutParams(layoutParams);

        } else {
            musicControllerPannel.setAlpha(1.0f);
            smartMusicCard.setVisibility(GONE);

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);

            musicControllerPannel.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        smartMusicCard = new SmartMusicCard(getContext());
        // The card is bottom-aligned so that when this layout shrinks to 48dp the card fills it
        // exactly.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelTool.dip2px(getContext(), 48));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        addView(smartMusicCard, layoutParams);
        smartMusicCard.setFlipListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The singer popup is shown only when the guide manager allows it, this is the
                // first flip since the class loaded, the panel reports media type 1 and it has
                // singers. firstexpand is cleared first, so later flips skip the popup. expand()
                // runs in every case.
                if (NewFunctionGuideManager.Function.SINGER.shouldShow() && firstexpand && musicControllerPannel != null && musicControllerPannel.getMediaType() == 1 &&
                        musicControllerPannel.isHasSinger()) {
                    firstexpand = false;
                    musicControllerPannel.showSingerPopupWindow(500);
                }
                expand();
            }
        });


        musicControllerPannel = new MusicControllerPannel(getContext());
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(musicControllerPannel, layoutParams1);
        musicControllerPannel.setFlingListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("MusicController", "onClick");
                collapse();
            }
        });
        // Starts hidden to match the default collapsed = true.
        musicControllerPannel.setVisibility(GONE);
    }

    public void onGroupInfoEvent() {
        musicControllerPannel.onGroupInfoEvent();
    }

    private void initAnimator() {
        collapseAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        collapseAnimator.setDuration(200);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimatorFunction((Float) animation.getAnimatedValue());
            }
        });
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "==collapseAnimator==onAnimationStart");
                // The card becomes visible at the start so it can fade in beneath the panel.
                smartMusicCard.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "==collapseAnimator==onAnimationEnd");
                // The panel is hidden and the layout shrunk only after the fade ends, so the
                // full-height panel stays in place while its alpha falls to 0.
                musicControllerPannel.setVisibility(GONE);

                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = PixelTool.dip2px(getContext(), 48);
                setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // When expand() cancels a running collapse, this shrinks the layout just before
                // expandAnimator's start callback grows it back to MATCH_PARENT.
                Log.d(TAG, "==collapseAnimator==onAnimationCancel");
                musicControllerPannel.setVisibility(GONE);

                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = PixelTool.dip2px(getContext(), 48);
                setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        expandAnimator = ValueAnimator.ofFloat(0, 1);
        expandAnimator.setDuration(200);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAnimatorFunction((Float) animation.getAnimatedValue());
            }
        });
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "expandAnimator onAnimationStart");
                // The layout grows to full height before the first frame so the panel has room to
                // fade in.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = LayoutParams.MATCH_PARENT;
                setLayoutParams(layoutParams);
                musicControllerPannel.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "expandAnimator onAnimationEnd");
                // The card is hidden only once the panel is fully opaque, so nothing shows through
                // during the fade.
                smartMusicCard.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d(TAG, "expandAnimator onAnimationCancel");
                smartMusicCard.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * collapsed is flipped right after start(), not in an end callback. isCollapsed() therefore
     * reports the target state during the animation, and a repeat call does nothing but report.
     * The page-in report is sent even when the view is already expanded.
     */
    public void expand() {
        Log.d(TAG, "expand collapsed = " + collapsed);

        if (collapsed) {
            ReportManager.getInstance().reportEventToBeacon("player_page_enter");
            if (collapseAnimator.isRunning())
                collapseAnimator.cancel();
            expandAnimator.start();
            collapsed = false;
        }
        ReportManager.getInstance().onPageIn(getReportPageName(), null);
    }

    public void expand(long duration) {
        Log.d(TAG, "expand collapsed = " + collapsed);

        if (collapsed) {
            ReportManager.getInstance().reportEventToBeacon("player_page_enter");
            if (collapseAnimator.isRunning())
                collapseAnimator.cancel();
            // The new duration stays on expandAnimator, so later expand() calls also use it.
            expandAnimator.setDuration(duration);
            expandAnimator.start();
            collapsed = false;
        }
        ReportManager.getInstance().onPageIn(getReportPageName(), null);
    }


    /**
     * Unlike collapse(), this does not dismiss the singer popup.
     */
    public void collapse(long duration) {
        Log.d(TAG, "collapse collapsed = " + collapsed);

        if (!collapsed) {
            if (expandAnimator.isRunning())
                expandAnimator.cancel();
            collapseAnimator.setDuration(duration);
            collapseAnimator.start();
            collapsed = true;
        }

        ReportManager.getInstance().onPageOut(getReportPageName(), null);

    }

    public void collapse() {
        Log.d(TAG, "collapse collapsed = " + collapsed);

        // The popup is dismissed even when the view is already collapsed.
        musicControllerPannel.dissmissSingerPopupWindow();

        if (!collapsed) {
            if (expandAnimator.isRunning())
                expandAnimator.cancel();
            collapseAnimator.start();
            collapsed = true;
        }

        ReportManager.getInstance().onPageOut(getReportPageName(), null);

    }

    /**
     * Example: at fraction 0.25 the card has alpha 0.75 and the panel 0.25. The panel also
     * receives the raw fraction through setExpandFunction.
     */
    private void setAnimatorFunction(float fraction) {
        smartMusicCard.setAlpha(1 - fraction);
        musicControllerPannel.setAlpha(fraction);
        musicControllerPannel.setExpandFunction(fraction);

    }


    public boolean isCollapsed() {
        return collapsed;
    }


    /**
     * Reports only while expanded, matching the onPageIn that expand() sends, so a collapsed
     * player is never counted as an open page.
     */
    public void onResume() {
        if (!collapsed) {
            ReportManager.getInstance().onPageIn(getReportPageName(), null);
        }
    }

    /**
     * Mirrors onResume: the page-out is sent only while expanded.
     */
    public void onPause() {
        if (!collapsed) {
            ReportManager.getInstance().onPageOut(getReportPageName(), null);
        }
    }

    /**
     * The play list is checked first, so it wins even when the album or lyric page is also active.
     * Returns null when nothing matches, and that null is passed on to ReportManager.
     */
    private String getReportPageName() {
        if (isShowPlayList()) {
            return "player_page_showlist";
        } else if (musicControllerPannel.isMusicAlbumPage()) {
            return "player_page";
        } else if (musicControllerPannel.isMusicLyricPage()) {
            return "player_page_lyrics";
        }
        return null;
    }

    public boolean isShowPlayList() {
        return musicControllerPannel.isShowPlayList();
    }

    public void dissmissSingerPopupWindow() {
        musicControllerPannel.dissmissSingersPopupWindow();
        musicControllerPannel.dissmissSingersPopupWindow();
    }

    public void hidePlayList() {
        musicControllerPannel.hidePlayList();
    }

    public void showLyricPage() {
        musicControllerPannel.showLryicPage();
    }

    /**
     * Forwards cleanup to both child views.
     */
    public void cleanup() {
        musicControllerPannel.cleanup();
        smartMusicCard.cleanup();
    }
}
