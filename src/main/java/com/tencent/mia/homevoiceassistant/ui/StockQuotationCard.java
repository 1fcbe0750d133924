/*
 * Builds a card for one stock quote from a StockVO: code, name, latest price, change amount and
 * change percent. The amount and percent sit in separate views that share one direction color.
 * Everything is filled once at construction from the StockVO passed in.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.StockRealTimeDataVO;
import com.tencent.mia.homevoiceassistant.data.StockVO;
import com.tencent.mia.homevoiceassistant.utils.CommonUtils;

import java.text.DecimalFormat;

public class StockQuotationCard extends RelativeLayout {
    private TextView stockQuotationName;
    private TextView stockQuotationCode;
    private TextView stockQuotationPrice;
    private TextView stockQuotationChange;
    private TextView stockQuotationPercent;
    private View contentView;

    public StockQuotationCard(Context context, StockVO stockVO) {
        this(context, null, stockVO);
    }

    public StockQuotationCard(Context context, AttributeSet attrs, StockVO stockVO) {
        this(context, attrs, 0, stockVO);
    }

    /**
     * Inflation must run before init, because init's findViewById calls need the children that
     * setupContent adds.
     */
    public StockQuotationCard(Context context, AttributeSet attrs, int defStyleAttr, StockVO stockVO) {
        super(context, attrs, defStyleAttr);
        setupContent();
        init(stockVO);
    }

    private void setupContent() {
        // Inflated without a root, then added with full width and wrap-content height, so these
        // params replace the layout root's own.
        contentView = inflate(getContext(), R.layout.stub_stock_quotation_card, null);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(StockVO stockVO) {
        // The code view's id differs in naming from the others. These lookups must match the ids
        // in the quotation card layout.
        stockQuotationCode = (TextView) findViewById(R.id.stock_code);
        stockQuotationName = (TextView) findViewById(R.id.text_stock_quotation_name);
        stockQuotationPrice = (TextView) findViewById(R.id.text_stock_quotation_price);
        stockQuotationChange = (TextView) findViewById(R.id.text_stock_quotation_change);
        stockQuotationPercent = (TextView) findViewById(R.id.text_stock_quotation_percent);
        setStockQuotationCard(stockVO);
    }

    private void setStockQuotationCard(StockVO stockVO) {
        stockQuotationCode.setText(stockVO.code);
        stockQuotationName.setText(stockVO.stockName);
        String stockStates = getStockState(stockVO.status, stockVO.quoteTime);
        stockQuotationPrice.setText(stockVO.newestPrice);
        // The percent is wrapped in parentheses with no sign added. For example, rate "1.8" shows
        // "(1.8%)".
        stockQuotationPercent.setText("(" + stockVO.changeRate + "%)");

        float changeAmount = 0;
        try {
            // A changeAmount that fails to parse stays 0 and is shown as a rise.
            changeAmount = Float.valueOf(stockVO.changeAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A negative amount colors both the amount and the percent green. Zero or positive colors
        // both red and prefixes the amount with "+", for example "+0.35".
        if (changeAmount < 0) {
            stockQuotationChange.setText(stockVO.changeAmount);
            stockQuotationChange.setTextColor(getResources().getColor(R.color.textStockGreen));
            stockQuotationPercent.setTextColor(getResources().getColor(R.color.textStockGreen));
        } else {
            stockQuotationChange.setText("+" + stockVO.changeAmount);
            stockQuotationChange.setTextColor(getResources().getColor(R.color.textStockRed));
            stockQuotationPercent.setTextColor(getResources().getColor(R.color.textStockRed));
        }

        float highestPrice = 0;
        float lowestPrice = 0;
        float closingPrice = 0;
        if (stockVO.data != null && stockVO.data.size() > 1) {
            CommonUtils.getStockTypeByName(stockVO.market);
            //计算上下界
            try {
                highestPrice = Float.valueOf(stockVO.highestPrice);
                lowestPrice = Float.valueOf(stockVO.lowestPrice);
                closingPrice = Float.valueOf(stockVO.closingPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            float maximum = Math.max(Math.abs(highestPrice - closingPrice), Math.abs(lowestPrice - closingPrice));
            float highAxisValue = closingPrice + maximum;
            float lowAxisValue = closingPrice - maximum;
            DecimalFormat df = new DecimalFormat(".00");
            float[] yData = new float[stockVO.data.size()];
            int index = 0;
            for (StockRealTimeDataVO stockRealTimeDataVO : stockVO.data) {
                try {
                    yData[index] = Float.valueOf(stockRealTimeDataVO.price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                index++;
            }
        }
    }

    public void hideProvider(boolean isFinishing) {
    }

    private String getStockName(String stockName, String stockCode) {
        return stockName + "(" + stockCode + ")";
    }

    private String getStockCode(String stockCode, String market) {
        return stockCode + "." + market;
    }

    /**
     * Joins status and time with two spaces between them.
     */
    private String getStockState(String stockState, String stockTime) {
        return stockState + "  " + stockTime;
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
