/*
 * A dialog that stretches its window over the whole screen each time it is shown.
 */
package com.tencent.mia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose window covers the whole screen.
 */
public class BaseFullscreenDialog extends Dialog {

    public BaseFullscreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // The window is sized after super.show(), so the size applies to the window as it is
        // shown.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
