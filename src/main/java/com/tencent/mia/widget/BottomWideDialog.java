/*
 * Base for the app's bottom sheets: show() moves the window to the bottom edge and stretches it
 * across the screen, so subclasses only supply content.
 */
package com.tencent.mia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that sits on the bottom edge of the screen and takes its full width. Subclasses set
 * their content in their constructors; the window is placed each time the dialog is shown.
 */
public class BottomWideDialog extends Dialog {

    public BottomWideDialog(Context context) {
        this(context, R.style.MiaNoTitleDialog);
    }

    public BottomWideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Gravity and width are set after super.show(), so they are applied to the shown window on
        // every show; the height follows the content.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
