/*
 * A bottom dialog whose middle part the caller fills. Builder sets or hides the title and the
 * bottom button, setView puts one view into the container, and setRecyclerViewMaxHeight limits how
 * tall that view grows. No close action is wired here, so the bottom button's listener has to
 * dismiss the dialog when needed.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mia.widget.utils.PixelTool;

/**
 * Bottom dialog with a title, a caller's view (e.g. a list) and a bottom button.
 */
public class AddViewDialog extends BottomWideDialog {

    public AddViewDialog(Context context) {
        super(context, R.style.MiaNoTitleDialog);
        setContentView(View.inflate(context, R.layout.add_view_dialog, null));
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String button;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * One call sets both texts; null or empty for either hides that view at build time.
         */
        public Builder button(String title, String button) {
            this.title = title;
            this.button = button;
            return this;
        }

        /**
         * Empty title or button text hides that view.
         */
        public AddViewDialog build() {
            AddViewDialog dialog = new AddViewDialog(context);
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_button);
            if (!TextUtils.isEmpty(button)) {
                buttonView.setText(button);
            } else {
                buttonView.setVisibility(View.GONE);
            }
            return dialog;
        }
    }

    public void setView(View view) {
        FrameLayout container = (FrameLayout) findViewById(R.id.view_container);
        // Clearing first means each call replaces the previous view instead of stacking onto it.
        container.removeAllViews();
        // Full width, with height from the content, so the added view's own size decides the
        // dialog's height.
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Caps the view at maxCount rows of itemHeightDp each; with fewer rows it wraps its content.
     */
    public void setRecyclerViewMaxHeight(View view, int count, int maxCount, int itemHeightDp) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet given layout params is left unchanged, so call this after the view has
        // been added, for example through setView.
        if (lp == null) {
            return;
        }
        // Example: count 8, maxCount 5 and itemHeightDp 48 give 240 dp converted to pixels; a
        // count of 5 or less wraps the content.
        lp.height = count > maxCount ? PixelTool.dip2px(getContext(), maxCount * itemHeightDp)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);
    }

    public void bottomButtonListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_button).setOnClickListener(listener);
    }
}
