/*
 * Layout that inflates stub_alarm_card at full width and wraps it in a LinearLayout. A click
 * listener with an empty body is attached to the content.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mia.homevoiceassistant.R;

public class WeekdayPicker extends LinearLayout {
    private View contentView;

    public WeekdayPicker(Context context) {
        this(context, null);

    }

    public WeekdayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekdayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupContent(context);
    }

    private void setupContent(final Context context) {
        contentView = View.inflate(getContext(), R.layout.stub_alarm_card, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Setting any listener makes the view clickable, so taps on the card are consumed here and
        // not passed to parent views, even though the handler does nothing.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }
}
