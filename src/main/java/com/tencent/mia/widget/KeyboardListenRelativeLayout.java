/*
 * Watches its own size changes to infer the soft keyboard. The first size reported is taken as the
 * full height and announced as INIT. Later heights below the tallest seen are announced as SHOW
 * together with the shortfall, and a return to full height after a SHOW is announced as HIDE.
 * Changes that happen before a listener is set are not replayed.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports the soft keyboard opening and closing, as seen from its own height
 * (the window must resize for the keyboard). The height passed with a SHOW state is how much the
 * layout shrank, i.e. the keyboard's height.
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_HIDE = -2;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state, int height);
    }

    private boolean hasInit = false;
    private boolean hasKeyboard = false;
    /**
     * Tallest height seen so far; it only grows, for example when the layout later gets taller.
     */
    private int maxHeight;
    private IOnKeyboardStateChangedListener listener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!hasInit) {
            hasInit = true;
            maxHeight = h;
            notifyState(KEYBOARD_STATE_INIT, 0);
            return;
        }
        if (h > maxHeight) {
            maxHeight = h;
        }
        // Every smaller height sends SHOW again, so a keyboard that changes size reports its new
        // height. For example, with maxHeight 1920 and h 1200 the listener gets SHOW with 720.
        if (h < maxHeight) {
            hasKeyboard = true;
            notifyState(KEYBOARD_STATE_SHOW, maxHeight - h);
        } else if (hasKeyboard) {
            hasKeyboard = false;
            notifyState(KEYBOARD_STATE_HIDE, 0);
        }
    }

    private void notifyState(int state, int height) {
        if (listener != null) {
            listener.onKeyboardStateChanged(state, height);
        }
    }
}
