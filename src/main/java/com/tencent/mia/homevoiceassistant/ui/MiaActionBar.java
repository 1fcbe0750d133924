/*
 * A custom action bar that inflates its layout into itself and reads its background colour, title
 * text and colour, divider visibility and status-bar padding from XML attributes. It can show
 * either a text title or a title image, and a back arrow or a left text button. It also offers an
 * optional right button, close button, menu icon, mark images and a progress spinner. The back
 * arrow and the left button both go through performBack, which uses the activity given to
 * setActivity first and otherwise the view's own context. Right, close, back and left clicks go
 * through RxView with a one-second throttleFirst, so repeated taps within a second fire only once.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.mutils.Log;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public final class MiaActionBar extends RelativeLayout {

    private TextView title;
    private ImageView back;
    private ImageView menu;
    private ImageView titleImage;
    private TextView leftButton;
    private TextView rightButton;
    private ImageView markImg;

    private ImageView rightMarkImg;
    private View content;
    private TextView closeButton;
    private Activity activity;
    private ProgressBar loading;

    public MiaActionBar(Context context) {
        this(context, null);
    }

    public MiaActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
        setTag(MiaActionBar.class);
    }

    /**
     * Inflates with attachToRoot true, so the returned content is this view itself and its
     * background colour applies to the whole bar.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content = inflater.inflate(R.layout.custom_action_bar, this, true);
        title = (TextView) content.findViewById(R.id.title);
        back = (ImageView) content.findViewById(R.id.back);
        menu = (ImageView) content.findViewById(R.id.menu);
        titleImage = (ImageView) content.findViewById(R.id.title_img);
        leftButton = (TextView) content.findViewById(R.id.left_button);
        rightButton = (TextView) content.findViewById(R.id.right_button);
        closeButton = (TextView) content.findViewById(R.id.close);
        markImg = (ImageView) content.findViewById(R.id.mark);
        rightMarkImg = (ImageView) content.findViewById(R.id.mark_right);
        loading = (ProgressBar) content.findViewById(R.id.loading);

        // The back arrow is shown and wired to performBack by default; callers hide it with
        // setBackEnabled(false).
        setBackEnabled(true);

        TypedArray typedArray = null;

        try {
            // Attributes are read by index in the MiaActionBar styleable: 0 background colour
            // (default color_a1), 1 hide divider (default false), 2 add status-bar height (default
            // true), 3 title text, 4 title colour (default color_c1).
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MiaActionBar);
            String titleText = typedArray.getString(3);
            boolean hideLine = typedArray.getBoolean(1, false);
            boolean isAddStatusBarHeight = typedArray.getBoolean(2, true);
            int actionBarBackground = typedArray.getColor(0, context.getResources().getColor(R.color.color_a1));
            int titleColor = typedArray.getColor(4, context.getResources().getColor(R.color.color_c1));
            content.setBackgroundColor(actionBarBackground);
            title.setTextColor(titleColor);
            title.setText(titleText);
            findViewById(R.id.partingline).setVisibility(hideLine ? GONE : VISIBLE);
            if(isAddStatusBarHeight){
                addStatusBarHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even when reading
            // throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Colours are hex without the leading '#', for example "FF8800" becomes "#FF8800".
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    public void setLinearGradientBackground(String startColor, String endColor){
        Log.d("devuser", "startColor = " + startColor + " endColor = " + endColor);
        int colors[] = {Color.parseColor("#" + startColor), Color.parseColor("#" + endColor)};
        GradientDrawable linearGradientBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        content.setBackground(linearGradientBackground);
    }

    /**
     * Applies only on KitKat and later. It pushes the bar's content below the status bar with top
     * padding and grows the minimum height to match. Example: a 72 px status bar and a 144 px
     * action_bar_height give 72 px padding and a 216 px minimum height.
     */
    private void addStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int dimension = getStatusBarHeight();
            setPadding(0, dimension, 0, 0);
            int dimension2 = getContext().getResources().getDimensionPixelSize(R.dimen.action_bar_height);
            setMinimumHeight(dimension + dimension2);
        }
    }

    private int getStatusBarHeight() {
        int ret = 0;
        final String dimen = "dimen";
        final String status_bar_height = "status_bar_height";
        final String android = "android";
        // Looks up the platform dimension android:dimen/status_bar_height. getIdentifier returns 0
        // when it is not found, and the method then returns 0, which adds no padding.
        int resourceId = getResources().getIdentifier(status_bar_height, dimen, android);
        if (resourceId > 0) {
            ret = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }

    /**
     * The text title and the title image are exclusive: each setTitle hides the image, and each
     * setTitleImage hides the text.
     */
    public void setTitle(int resId) {
        title.setText(getResources().getText(resId));
        title.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
    }

    public void setTitleListener(View.OnClickListener listener) {
        title.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
        this.title.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
    }

    public void setMarkImage(int resId) {
        markImg.setImageResource(resId);
        markImg.setVisibility(VISIBLE);
    }

    public void setRightMarkImage(int resId) {
        rightMarkImg.setImageResource(resId);
        rightMarkImg.setVisibility(VISIBLE);
    }

    public void setTitleImage(int resId) {
        titleImage.setImageResource(resId);
        title.setVisibility(GONE);
        titleImage.setVisibility(VISIBLE);
    }

    public void setTitleImage(Drawable drawable) {
        titleImage.setImageDrawable(drawable);
        title.setVisibility(GONE);
        titleImage.setVisibility(VISIBLE);
    }

    /**
     * Replaces the back arrow with a text button but attaches no click handling; use setLeftButton
     * or setLeftButtonEnabled for that.
     */
    public void setLeftButtonText(CharSequence text) {
        leftButton.setVisibility(VISIBLE);
        back.setVisibility(GONE);
        leftButton.setText(text);
    }

    public void setLeftButton(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setVisibility(VISIBLE);
        rightButton.setText(text);
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /**
     * Dims the button to half opacity when not clickable, and also disables it so it gets no
     * clicks.
     */
    public void setRightButtonClickable(boolean clickable){
        rightButton.setAlpha(clickable ? 1 : 0.5f);
        rightButton.setClickable(clickable);
        rightButton.setEnabled(clickable);
    }

    public void setRightButtonVisibility(boolean visibility) {
        rightButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public View getRightButton() {
        return rightButton;
    }

    /**
     * Each call adds a new subscription on the button's click stream. The listener receives the
     * right button as its view, and at most one click per second gets through.
     */
    public void setRightButton(final OnClickListener listener) {
        RxView.clicks(rightButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        listener.onClick(rightButton);
                    }
                });
    }

    public void setCloseButtonVisibility(boolean visibility) {
        closeButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setCloseListener(final OnClickListener listener) {
        RxView.clicks(closeButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        listener.onClick(closeButton);
                    }
                });
    }
    /**
     * Passing false only hides the arrow. The click subscription made earlier is not removed.
     */
    public void setBackEnabled(boolean backEnabled) {
        back.setVisibility(backEnabled ? VISIBLE : GONE);
        if (backEnabled) {
            RxView.clicks(back)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            performBack();
                        }
                    });
        }
    }
    /**
     * Wires the left button to the same back action as the arrow, also throttled to one click per
     * second.
     */
    public void setLeftButtonEnabled(boolean leftButtonEnabled) {
        leftButton.setVisibility(leftButtonEnabled ? VISIBLE : GONE);
        if (leftButtonEnabled) {
            RxView.clicks(leftButton)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            performBack();
                        }
                    });
        }
    }

    public void setProgressVisible(boolean visible) {
        loading.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonEnabled(boolean rightButtonEnabled) {
        rightButton.setEnabled(rightButtonEnabled);
    }

    /**
     * An activity set with setActivity wins over the view's context. If neither is an Activity, an
     * exception's stack trace is printed and nothing is thrown, so the tap does nothing.
     */
    private void performBack() {
        final Activity activity = this.activity;

        if (activity != null) {
            activity.onBackPressed();
        } else {
            Context context = getContext();

            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            } else {
                new Exception("MiaActionBar context is not activity").printStackTrace();
            }
        }
    }

    public void setMenuDrawable(int resource) {
        menu.setImageResource(resource);
    }

    /**
     * Disables the menu icon and dims it to half opacity, or enables it at full opacity.
     */
    public void setEnable(boolean TF){
        menu.setEnabled(TF);
        menu.setAlpha(TF ? 1 : 0.5f);
    }

    public void setBackDrawable(int resource) {
        back.setImageResource(resource);
    }

    /**
     * A null listener hides the menu icon and clears its handler; a non-null one shows it.
     */
    public void setMenuListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            menu.setVisibility(VISIBLE);
            menu.setOnClickListener(onClickListener);
        } else {
            menu.setVisibility(GONE);
            menu.setOnClickListener(null);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setMenuVisible(int visibility) {
        menu.setVisibility(visibility);
    }

    /**
     * Used by performBack in place of the view's context, for example when the context is not the
     * Activity itself.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
