/*
 * Builds a card for one stock index from a StockVO: code, name, latest price and a signed change
 * with its rate, colored by direction. The content is inflated and filled once at construction, so
 * the StockVO passed in fixes what the card shows.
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
import com.tencent.mia.mutils.Log;

import java.text.DecimalFormat;

public class StockMarketIndexCard extends RelativeLayout {
    private TextView stockIndexName;
    private TextView stockIndexCode;
    private TextView stockIndexPrice;
    private TextView stockIndexChange;
    private View contentView;

    public StockMarketIndexCard(Context context, StockVO stockVO) {
        this(context, null, stockVO);
    }

    public StockMarketIndexCard(Context context, AttributeSet attrs, StockVO stockVO) {
        this(context, attrs, 0, stockVO);
    }

    /**
     * Inflation must precede init, because init looks up child views that exist only after
     * setupContent has added them.
     */
    public StockMarketIndexCard(Context context, AttributeSet attrs, int defStyleAttr, StockVO stockVO) {
        super(context, attrs, defStyleAttr);
        setupContent();
        init(stockVO);
    }

    private void setupContent() {
        // Inflating without a root and then adding with explicit params gives the content full
        // width and wrap-content height, replacing any size set on the layout's root.
        contentView = inflate(getContext(), R.layout.stub_stock_index_card, null);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(StockVO stockVO) {
        stockIndexName = (TextView) findViewById(R.id.text_stock_index_name);
        stockIndexCode = (TextView) findViewById(R.id.stock_index_code);
        stockIndexPrice = (TextView) findViewById(R.id.text_stock_index_price);
        stockIndexChange = (TextView) findViewById(R.id.text_stock_index_change);
        setStockIndexCard(stockVO);
    }

    /**
     * Code, name and price are shown exactly as the strings arrive, with no formatting.
     */
    private void setStockIndexCard(StockVO stockVO) {

        stockIndexCode.setText(stockVO.code);
        stockIndexName.setText(stockVO.stockName);

        String stockStates = getStockState(stockVO.status, stockVO.quoteTime);

        stockIndexPrice.setText(stockVO.newestPrice);
        // An unparsable changeAmount leaves 0, which falls into the non-negative branch and gets a
        // "+" prefix.
        float changeAmount = 0;
        try {
            changeAmount = Float.valueOf(stockVO.changeAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // For example, amount "-12.5" and rate "-0.4" give "-12.5(-0.4%)" in green, while "3.2"
        // and "0.4" give "+3.2(0.4%)" in red. Only the amount's own text supplies a minus sign.
        if (changeAmount < 0) {
            stockIndexChange.setText(stockVO.changeAmount + "(" + stockVO.changeRate + "%)");
            stockIndexChange.setTextColor(getResources().getColor(R.color.textStockGreen));
        } else {
            stockIndexChange.setText("+" + stockVO.changeAmount + "(" + stockVO.changeRate + "%)");
            stockIndexChange.setTextColor(getResources().getColor(R.color.textStockRed));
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
                Log.d("TAG", "index=" + index);
            }
        }
    }

    public void hideProvider(boolean isFinishing) {
    }

    private String getStockName(String stockName, String stockCode) {
        return stockName + "(" + stockCode + ")";
    }

    /**
     * Joins status and time with two spaces between them.
     */
    private String getStockState(String stockState, String stockTime) {
        return stockState + "  " + stockTime;
    }


}
