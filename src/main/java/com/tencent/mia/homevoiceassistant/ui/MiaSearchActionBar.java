/*
 * A search bar view that inflates its own layout into itself and hands callers the search EditText
 * plus a clear, cancel, back and search-type button. All three constructors lead to initView,
 * which reads two styled attributes: a hint string and a flag that hides the bottom divider line.
 * It then wires the clear button and pads the top for the status bar. Callers attach the rest
 * afterwards: click listeners for the back, cancel and type buttons, an editor-action listener and
 * text watchers for the input, and the clear button's visibility through its setter.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MiaSearchActionBar extends RelativeLayout {
    private EditText mSearchInput;
    private LinearLayout mSearchFrame;
    private TextView mCancelBtn;
    private ImageView mSearchClearBtn;
    private ImageView mBackBtn;
    private TextView mSearchTypeBtn;
    private View dividerVertical;

    public MiaSearchActionBar(Context context) {
        this(context, null);
    }

    public MiaSearchActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaSearchActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's views as children of this bar, so
        // each findViewById below searches inside this bar.
        View view = inflater.inflate(R.layout.mia_search_action_bar, this, true);
        mSearchInput = (EditText) view.findViewById(R.id.search_input);
        mSearchFrame = (LinearLayout) view.findViewById(R.id.search_frame);
        mCancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        mSearchClearBtn = (ImageView) view.findViewById(R.id.search_clear);
        mBackBtn = (ImageView) view.findViewById(R.id.back);
        mSearchTypeBtn = (TextView) view.findViewById(R.id.search_type);
        dividerVertical = view.findViewById(R.id.divider);
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.MiaSearchActionBar);
        // Index 1 of the styleable is read as the hint; if it is absent or empty, the layout's own
        // hint stays.
        String hintTitle = styledAttributes.getString(1);
        if (!TextUtils.isEmpty(hintTitle)) {
            mSearchInput.setHint(hintTitle);
        }
        mSearchClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the clear button; it comes back only through
                // setSearchClearBtnVisibility(true).
                mSearchInput.setText("");
                mSearchClearBtn.setVisibility(GONE);
            }
        });
        // Index 0 defaults to false, so the divider line shows unless the attribute is set true.
        boolean isHideLine = styledAttributes.getBoolean(0, false);
        View line = view.findViewById(R.id.divider_line);
        line.setVisibility(isHideLine ? View.GONE : View.VISIBLE);
        addStatusBarHeight();

        styledAttributes.recycle();
    }

    public void setSearchClearBtnVisibility(boolean visibility) {
        if (visibility) {
            mSearchClearBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space.
            mSearchClearBtn.setVisibility(View.GONE);
        }
    }

    public void setSearchTypeBtnListener(OnClickListener onClickListener) {
        // The type button and its vertical divider are only shown once a listener is supplied
        // here.
        mSearchTypeBtn.setVisibility(View.VISIBLE);
        dividerVertical.setVisibility(View.VISIBLE);
        mSearchTypeBtn.setOnClickListener(onClickListener);
    }


    public void setSearchHintText(String hintText) {
        if (!TextUtils.isEmpty(hintText) && mSearchInput != null) {
            mSearchInput.setHint(hintText);
        }
    }

    public void setSearchTypeBtnText(CharSequence text) {
        mSearchTypeBtn.setText(text);
    }

    private void addStatusBarHeight() {
        final int SDK_INT = Build.VERSION.SDK_INT;
        // Below API 19 no padding or minimum height is added. Example: a 24px status bar and a
        // 48px action_bar_height give 24px top padding and a 72px minimum height.
        if (SDK_INT >= 19) {
            int statusHeight = getStatusBarHeight();
            setPadding(0, statusHeight, 0, 0);
            int actionBarHeight = getContext().getResources().
                    getDimensionPixelSize(R.dimen.action_bar_height);
            setMinimumHeight(statusHeight + actionBarHeight);
        }
    }

    public void setBackBtnVisibility(int visibility) {
        mBackBtn.setVisibility(visibility);
    }

    /**
     * 设定返回键
     */
    public void setBackBtnListener(final OnClickListener listener) {
        mBackBtn.setVisibility(View.VISIBLE);
        LayoutParams params = (LayoutParams) mSearchFrame.getLayoutParams();
        // The frame's layout params are cast to RelativeLayout's, and its right margin becomes
        // 10dp once the back button is shown.
        params.setMargins(0, 0, PixelTool.dip2px(getContext(), 10), 0);
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap calls the listener once.
        RxView.clicks(mBackBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.onClick(mBackBtn);
            }
        });

    }

    public EditText getSearchInputEditText() {
        return mSearchInput;
    }

    public void setCancelBtnTitle(CharSequence title) {
        mCancelBtn.setText(title);
    }

    public void setCancelBtnTitle(int str) {
        mCancelBtn.setText(str);
    }

    public void setCancelBtnListener(final OnClickListener listener) {
        RxView.clicks(mCancelBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.onClick(mCancelBtn);
            }
        });
    }

    public void setOnEditorActionListener(final TextView.OnEditorActionListener listener) {
        mSearchInput.setOnEditorActionListener(listener);
    }

    public String getSearchInputResult() {
        // Surrounding whitespace is trimmed, so input of only spaces yields an empty string.
        return mSearchInput.getText().toString().trim();
    }

    public void setSearchInput(CharSequence input) {
        mSearchInput.setText(input);
        // Puts the cursor after the new text; input must not be null because its length is read.
        mSearchInput.setSelection(input.length());
    }

    public void addSearchInputTextWatcher(TextWatcher textWatcher) {
        mSearchInput.addTextChangedListener(textWatcher);
    }

    //获取状态栏高度
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, which leaves the height at
        // 0.
        if (resourceId > 0) {
            statusBarHeight = getContext().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
