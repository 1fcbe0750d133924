/*
 * Builds a horizontal scroller whose single row holds a content pane, widened to the screen width
 * on first attach, followed by a slide pane of buttons, so scrolling right by the slide pane's
 * measured width reveals the buttons. While a finger is down the view records velocity, and on
 * release changeScrollx snaps the row fully open or fully closed. A shared
 * IonSlidingButtonListener coordinates several rows: each row reports its downs, moves and
 * openings to it, and a row refuses touches while the listener's current row is a different row
 * still being touched. isOpen holds the snapped state that the open and close methods check before
 * acting.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;

/**
 * Horizontally scrollable item that reveals a slide area of buttons to the right of its content.
 */
public class SlidingButtonView extends HorizontalScrollView {


    private  static  final String  TAG=SlidingButtonView.class.getSimpleName();

    /**
     * Callbacks shared between rows; the row returned by getSlideButtonView is what onTouchEvent
     * compares against to refuse a second concurrent swipe.
     */
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(SlidingButtonView view);
        void onDownOrMove(SlidingButtonView slidingButtonView);
        SlidingButtonView getSlideButtonView();
    }

    private IonSlidingButtonListener mIonSlidingButtonListener;

    /**
     * Snapped state, set as soon as a smooth scroll starts rather than when it finishes.
     */
    private Boolean isOpen = false;
    private boolean init=false;
    /**
     * Left package-visible so other rows can read it in onTouchEvent; true from a down or move
     * until the next up or cancel.
     */
    boolean ontouch = false;
    /**
     * Refreshed on every measure pass; it is both the open scroll offset and the base of the snap
     * thresholds.
     */
    private int slideWidth;
    private Context mContext;
    private VelocityTracker velocityTracker;
    private RelativeLayout slide, content;
    private LinearLayout linearLayout;
    private boolean isEnableSliding = true;

    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    public SlidingButtonView(Context context) {
        this(context, null);
    }


    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        int contentId, rightId,height;
        // Attributes are read by index within the SlidingButtonView styleable: 0 is the content
        // layout, 2 the slide layout and 1 the height, with -1 meaning wrap content.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SlidingButtonView);
        contentId = a.getResourceId(0, 0);
        rightId=a.getResourceId(2, 0);
        height=(int)a.getDimension(1,-1);
        a.recycle();
        initView(contentId, rightId,height);
    }

    private void initView(int contentId, int rightId,int height) {
        // HorizontalScrollView accepts one direct child, so any existing children are removed and
        // the row LinearLayout becomes that child; a zero resource id leaves its pane empty.
        this.removeAllViews();
        LayoutInflater inflater =  (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int h=height==-1?LayoutParams.WRAP_CONTENT:height;
        addView(linearLayout, LayoutParams.WRAP_CONTENT, h);

        content = new RelativeLayout(getContext());
        linearLayout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        slide = new RelativeLayout(getContext());
        linearLayout.addView(slide, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        if (contentId != 0) {
            inflater.inflate(contentId, content, true);
        }
        if (rightId != 0) {
            inflater.inflate(rightId, slide, true);
        }
    }

    public void setContent(View view){
        // Replaces whatever initView inflated; the width and padding applied in onAttachedToWindow
        // stay on the content pane.
        content.removeAllViews();
        content.addView(view,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs once per instance: forcing the content width to the display width lets the content
        // fill the screen and pushes the slide pane off to the right. Padding from setItemPadding
        // is applied only here, so calls made after the first attach have no visible effect.
        if(!init) {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            layoutParams.width = metrics.widthPixels;
            content.setLayoutParams(layoutParams);
            content.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
            init=true;
        }
    }

    public void setItemPadding(int left,int top,int right,int bottom){
        paddingLeft=left;
        paddingRight=right;
        paddingTop=top;
        paddingBottom=bottom;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after the super call so the slide pane has been measured.
        slideWidth = slide.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Only the scroll position is reset to closed; isOpen keeps its value.
            this.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here, or when another row is mid-touch, sends the event to the parent
        // instead of scrolling this row.
        if(!isEnableSliding){
            return false;
        }
        if(mIonSlidingButtonListener!=null) {
            SlidingButtonView slideButtonView = mIonSlidingButtonListener.getSlideButtonView();
            if (slideButtonView != null && slideButtonView != this && slideButtonView.ontouch) {
                return false;
            }
        }


        int action = ev.getAction();
        // Obtained lazily and reused; it is cleared on up and cancel, not recycled.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.clear();
                ontouch=false;
                closeMenuImmediately();
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                ontouch=true;
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(ev);
                // Only the sign of the velocity matters to changeScrollx: negative means the
                // finger moved left.
                velocityTracker.computeCurrentVelocity(500);
                float xVelocity = velocityTracker.getXVelocity();
                velocityTracker.clear();
                changeScrollx(xVelocity);
                ontouch=false;
                // Consuming the up without calling super skips the scroller's own fling, so
                // changeScrollx alone decides the final position.
                return true;

            case MotionEvent.ACTION_OUTSIDE:
                closeMenu();
                break;

        }

        return super.onTouchEvent(ev);
    }

    /**
     * Example with slideWidth 200: a closed row opens when the finger moves left and scrollX
     * exceeds 40, otherwise it returns to 0; an open row closes when the finger moves right and
     * scrollX is below 160, otherwise it stays open. Zero velocity always keeps the current state.
     */
    public void changeScrollx(float xVelocity) {
        if (!isOpen) {
            if (xVelocity < 0 && Math.abs(getScrollX()) > (slideWidth / 5)) {//开启菜单
                this.smoothScrollTo(slideWidth, 0);
                isOpen = true;
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onMenuIsOpen(this);
                }
            } else {
                this.smoothScrollTo(0, 0);
                isOpen = false;
            }
        } else {
            if (xVelocity > 0 && Math.abs(getScrollX()) < (slideWidth * 4 / 5)) {
                this.smoothScrollTo(0, 0);
                isOpen = false;
            } else {
                this.smoothScrollTo(slideWidth, 0);
                isOpen = true;
            }
        }
    }


    /**
     * Notifies the listener as a swipe-open does; closeMenu and closeMenuImmediately send no
     * callback.
     */
    public void openMenu() {
        if(isOpen){
            return;
        }
        this.smoothScrollTo(slideWidth, 0);
        isOpen = true;
        if (mIonSlidingButtonListener != null) {
            mIonSlidingButtonListener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        if(!isOpen){
            return;
        }
        this.smoothScrollTo(0, 0);
        isOpen = false;

    }

    /**
     * Jumps without animation; used on cancel so an interrupted gesture leaves the row closed at
     * once.
     */
    public void closeMenuImmediately() {
        Log.d(TAG,"isOpen: "+isOpen);
        if(!isOpen){
            return;
        }
        SlidingButtonView.this.scrollTo(0, 0);
        isOpen = false;
    }

    public void setSlidingButtonListener(IonSlidingButtonListener l) {
        mIonSlidingButtonListener = l;
    }

    public boolean isEnableSliding() {
        return isEnableSliding;
    }

    public void setEnableSliding(boolean enable) {
        this.isEnableSliding = enable;
    }
}
