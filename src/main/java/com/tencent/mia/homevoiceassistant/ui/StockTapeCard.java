/*
 * Card that shows one stock quote from a StockVO: the constructor inflates the card layout, looks
 * up its text views and fills them in one pass. The change text is coloured by sign, and the
 * provider line appears only when the VO names a provider.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.StockVO;

public class StockTapeCard extends RelativeLayout {

    private TextView stockTapeIndex;
    private TextView stockTapeCode;
    private TextView stockTapeValue;
    private TextView stockTapeChange;
    private View contentView;

    public StockTapeCard(Context context, StockVO stockVO) {
        this(context, null, stockVO);

    }

    public StockTapeCard(Context context, AttributeSet attrs, StockVO stockVO) {
        this(context, attrs, 0, stockVO);
    }

    public StockTapeCard(Context context, AttributeSet attrs, int defStyleAttr, StockVO stockVO) {
        super(context, attrs, defStyleAttr);
        // setupContent must run first: init looks up views inside the inflated layout, and before
        // it is added findViewById would return null.
        setupContent();
        init(stockVO);
    }

    private void setupContent() {
        contentView = View.inflate(getContext(), R.layout.stub_stock_tape_card, null);

        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void init(StockVO stockVO) {
        stockTapeIndex = (TextView) findViewById(R.id.text_stock_tape_index);
        stockTapeCode = (TextView) findViewById(R.id.text_stock_tape_code);
        stockTapeValue = (TextView) findViewById(R.id.text_stock_tape_value);
        stockTapeChange = (TextView) findViewById(R.id.text_stock_tape_change);

        setStockTapeInfo(stockVO);
    }

    private void setStockTapeInfo(StockVO stockVO) {
        stockTapeIndex.setText(stockVO.stockName);
        stockTapeCode.setText(stockVO.code);
        stockTapeValue.setText(stockVO.newestPrice);

        // If changeAmount fails to parse, change stays 0 and the quote is shown as a rise, with a
        // "+" prefix and red text.
        float change = 0.00f;
        try {
            change = Float.valueOf(stockVO.changeAmount);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }


        // A negative amount already carries its minus sign, so only rises get an explicit "+";
        // falls are green and rises red. Example: "-0.50" with rate "-1.2" shows "-0.50(-1.2%)".
        if (change < 0) {
            stockTapeChange.setText(stockVO.changeAmount + "(" + stockVO.changeRate + "%)");
            stockTapeChange.setTextColor(getResources().getColor(R.color.textStockGreen));
        } else {
            stockTapeChange.setText("+" + stockVO.changeAmount + "(" + stockVO.changeRate + "%)");
            stockTapeChange.setTextColor(getResources().getColor(R.color.textStockRed));
        }


        // The provider name is formatted into the domain_provider string; with no provider the row
        // is removed from the layout instead of left blank.
        if (!TextUtils.isEmpty(stockVO.provider)) {
            findViewById(R.id.provider).setVisibility(VISIBLE);
            String provider = String.format(getResources().getString(R.string.domain_provider), stockVO.provider);
            ((TextView) findViewById(R.id.provider)).setText(provider);
        } else {
            findViewById(R.id.provider).setVisibility(GONE);
        }
    }

    /**
     * Only hides; passing false does not restore a provider row hidden earlier.
     */
    public void hideProvider(boolean hide){
        if (hide){
            findViewById(R.id.provider).setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
