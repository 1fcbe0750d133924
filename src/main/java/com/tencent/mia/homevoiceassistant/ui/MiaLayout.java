/*
 * A FrameLayout that inflates its own error, loading and empty panels ahead of any children
 * declared in XML, and switches which of them is visible next to a content view. The constructor
 * inflates the panels and records how many children they add. onFinishInflate looks up each panel
 * and the content view; when there is no R.id.content, it uses the first child declared in XML.
 * showState and its shortcuts show only the views for one state. A click on the error panel calls
 * the registered INetOperation to retry.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;

/**
 * T is the content view's type; findViewById's result is cast to it unchecked.
 */
public class MiaLayout<T extends View> extends FrameLayout {

    public interface INetOperation {
        void retryLoad();
    }

    public enum ShowState {
        NET_ERROR, LOADING, NOTHING, RESULT
    }

    private View mNetErrorView;
    private View mLoadingView;
    private View mNothingView;
    private TextView mNothingTip;
    private T mContent;
    private INetOperation netOperation;
    /**
     * Stays null until the first showState call, so isShowLoading returns false before then.
     */
    private ShowState showState;
    /**
     * Number of children added by layout_mia, which is also the index of the first child declared
     * in XML.
     */
    private int mPanelCount;

    public MiaLayout(Context context) {
        this(context, null);
    }

    public MiaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.layout_mia, this);
        // Must be read here: XML children are added after the constructor and before
        // onFinishInflate.
        mPanelCount = getChildCount();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mNetErrorView = findViewById(R.id.net_error);
        mNetErrorView.setOnClickListener(mNetErrorLyClickListener);
        mLoadingView = findViewById(R.id.loading_view);
        mNothingView = findViewById(R.id.nothing);
        mNothingTip = (TextView) findViewById(R.id.nothing_tip);
        mContent = (T) findViewById(R.id.content);
        if (mContent == null) {
            // 没有 R.id.content 时使用 XML 中声明的第一个子 View
            mContent = (T) getChildAt(mPanelCount);
        }
    }

    /**
     * Does nothing until setNetOperation has registered a callback.
     */
    private OnClickListener mNetErrorLyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (netOperation != null) {
                netOperation.retryLoad();
            }
        }
    };

    public void showLoading() {
        showState(ShowState.LOADING);
    }

    public void showResult() {
        showState(ShowState.RESULT);
    }

    public void showNetError() {
        showState(ShowState.NET_ERROR);
    }

    public void showNothing() {
        showState(ShowState.NOTHING);
    }

    /**
     * Nothing的显示和result同时出现
     */
    public void showNothingAndResult() {
        // Leaves showState unchanged, so isShowLoading still reports the last showState call.
        mNothingView.setVisibility(View.VISIBLE);
        mNothingTip.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
    }

    /**
     * Example: NOTHING shows the empty panel and its tip and hides error, loading and content.
     */
    public void showState(ShowState show) {
        showState = show;
        mNetErrorView.setVisibility(show == ShowState.NET_ERROR ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(show == ShowState.LOADING ? View.VISIBLE : View.GONE);
        mNothingView.setVisibility(show == ShowState.NOTHING ? View.VISIBLE : View.GONE);
        mNothingTip.setVisibility(show == ShowState.NOTHING ? View.VISIBLE : View.GONE);
        mContent.setVisibility(show == ShowState.RESULT ? View.VISIBLE : View.GONE);
    }

    public boolean isShowLoading() {
        return showState == ShowState.LOADING;
    }

    public void setNothingTip(int defaultTip) {
        mNothingTip.setText(defaultTip);
    }

    public void setNothingTip(CharSequence defaultTip) {
        mNothingTip.setText(defaultTip);
    }

    public void setNothingTipMore(CharSequence defaultTip) {
        // Looked up on each call and made visible. showState never hides it, so it stays visible
        // once set; setNothingImg behaves the same.
        TextView nothingTipMore = (TextView) findViewById(R.id.nothing_tip_more);
        nothingTipMore.setVisibility(View.VISIBLE);
        nothingTipMore.setText(defaultTip);
    }

    public void setNothingImg(int resId) {
        ImageView nothingImg = (ImageView) findViewById(R.id.nothing_img);
        nothingImg.setVisibility(View.VISIBLE);
        nothingImg.setImageResource(resId);
    }

    public void setNetOperation(INetOperation netOperation) {
        this.netOperation = netOperation;
    }
}
