/*
 * Shows a market-index detail card for the StockVO passed to newInstance. onViewCreated sets up
 * the action bar, then init looks up every widget, then setStockIndexCard fills the text fields
 * and the provider line. When at least two intraday points exist, setStockIndexCard also fills the
 * session labels and the StockRealLineView chart. The StockVO reaches the fragment only through
 * newInstance, not through fragment arguments, and the view fields are only bound once
 * onViewCreated has run.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.stock;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.StockRealTimeDataVO;
import com.tencent.mia.homevoiceassistant.data.StockVO;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.StockRealLineView;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.CommonUtils;
import com.tencent.mia.mutils.Log;

import java.text.DecimalFormat;

/**
 * 大盘指数
 */
public class StockMarketIndexFragment extends BackHandleFragment {
    private static final String TAG = StockMarketIndexFragment.class.getSimpleName();
    private View contentView;
    /**
     * Quote shown by this card; assigned only by setParam from newInstance and read once in
     * onViewCreated.
     */
    private StockVO stockVO;

    private TextView stockIndexName;
    private TextView stockIndexCode;
    private TextView stockIndexState;
    private TextView stockIndexPrice;
    private TextView stockIndexChange;
    private TextView stockIndexOpen;
    private TextView stockIndexClose;
    private TextView stockIndexHigh;
    private TextView stockIndexLow;
    private TextView stockIndexTurnover;
    private TextView stockIndexVolume;
    private StockRealLineView stockRealLineView;
    private TextView stockIndexStartTime;
    private TextView stockIndexPauseTime;
    private TextView stockIndexEndTime;
    private TextView stockIndexRealHighPrice;
    private TextView stockIndexRealClosePrice;
    private TextView stockIndexRealLowPrice;
    private TextView providerView;

    private void setParam(StockVO stockVO) {
        this.stockVO = stockVO;
    }

    /**
     * Builds the fragment and stores the quote in a field; this is the only path by which stockVO
     * gets a value.
     */
    public static StockMarketIndexFragment newInstance(StockVO stockVO) {
        StockMarketIndexFragment fragment = new StockMarketIndexFragment();
        fragment.setParam(stockVO);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stub_stock_index_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MiaActionBar actionBar = (MiaActionBar) view.findViewById(R.id.detail_actionbar);
        // The cast requires the context held by BackHandleFragment to be an Activity.
        actionBar.setActivity((Activity) mContext);
        actionBar.setTitle(getResources().getString(R.string.app_name_stock));

        // Must come after inflation, because init looks up children of this view.
        init(stockVO, view);

    }

    /**
     * 初始化
     */
    private void init(StockVO stockVO, View view) {
        stockIndexName = (TextView) view.findViewById(R.id.text_stock_index_name);
        stockIndexCode = (TextView) view.findViewById(R.id.stock_index_code);
        stockIndexState = (TextView) view.findViewById(R.id.text_stock_index_state);
        stockIndexPrice = (TextView) view.findViewById(R.id.text_stock_index_price);
        stockIndexChange = (TextView) view.findViewById(R.id.text_stock_index_change);
        stockIndexOpen = (TextView) view.findViewById(R.id.text_stock_index_open);
        stockIndexClose = (TextView) view.findViewById(R.id.text_stock_index_close);
        stockIndexHigh = (TextView) view.findViewById(R.id.text_stock_index_high);
        stockIndexLow = (TextView) view.findViewById(R.id.text_stock_index_low);
        stockIndexTurnover = (TextView) view.findViewById(R.id.text_stock_index_turnover);
        stockIndexVolume = (TextView) view.findViewById(R.id.text_stock_index_volume);
        stockRealLineView = (StockRealLineView) view.findViewById(R.id.stock_index_line_view);
        stockIndexStartTime = (TextView) view.findViewById(R.id.text_stock_index_start_time);
        stockIndexPauseTime = (TextView) view.findViewById(R.id.text_stock_index_pause_time);
        stockIndexEndTime = (TextView) view.findViewById(R.id.text_stock_index_end_time);
        stockIndexRealHighPrice = (TextView) view.findViewById(R.id.text_stock_index_high_price);
        stockIndexRealClosePrice = (TextView) view.findViewById(R.id.text_stock_index_close_price);
        stockIndexRealLowPrice = (TextView) view.findViewById(R.id.text_stock_index_low_price);
        providerView = (TextView) view.findViewById(R.id.provider);
        // The card is filled only after every field is bound, because setStockIndexCard writes
        // through those fields.
        setStockIndexCard(stockVO, view);
    }

    /**
     * 设置股指卡信息
     */
    private void setStockIndexCard(StockVO stockVO, View view) {
        stockIndexCode.setText(stockVO.code);
        stockIndexName.setText(stockVO.stockName);
        // Builds the status line as "status", two spaces, then "quoteTime".
        String strStockState = getStockState(stockVO.status, stockVO.quoteTime);
        stockIndexState.setText(strStockState);
        //当前价格
        stockIndexPrice.setText(stockVO.newestPrice);
        // If changeAmount is not numeric, change stays 0 and the value is shown as a rise, with a
        // "+" prefix and red text.
        float change = 0;
        try {
            change = Float.valueOf(stockVO.changeAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Negative changes keep their own minus sign and turn green, for example "-12.5" with rate
        // "-0.4" gives "-12.5(-0.4%)". Zero or positive values get "+" and red, so "3.2" gives
        // "+3.2(...)".
        if (change < 0) {
            stockIndexChange.setText(stockVO.changeAmount + "(" + stockVO.changeRate + "%)");
            stockIndexChange.setTextColor(getResources().getColor(R.color.textStockGreen));
        } else {
            stockIndexChange.setText("+" + stockVO.changeAmount + "(" + stockVO.changeRate + "%)");
            stockIndexChange.setTextColor(getResources().getColor(R.color.textStockRed));
        }
        stockIndexOpen.setText(stockVO.openingPrice);
        stockIndexClose.setText(stockVO.closingPrice);
        stockIndexHigh.setText(stockVO.highestPrice);
        stockIndexLow.setText(stockVO.lowestPrice);
        stockIndexTurnover.setText(stockVO.turnover);
        stockIndexVolume.setText(stockVO.volume);

        // A non-empty provider is inserted into the domain_provider string with String.format; an
        // empty or null one hides the line.
        if (!TextUtils.isEmpty(stockVO.provider)) {
            view.findViewById(R.id.provider).setVisibility(View.VISIBLE);
            String provider = String.format(getResources().getString(R.string.domain_provider), stockVO.provider);
            TextView providerTextView = (TextView) view.findViewById(R.id.provider);
            providerTextView.setText(provider);
        } else {
            view.findViewById(R.id.provider).setVisibility(View.GONE);
        }



        // The chart and session labels are filled only when there are two or more points;
        // otherwise they keep whatever the layout gives them.
        if (stockVO.data != null && stockVO.data.size() > 1) {
            int marketType = CommonUtils.getStockTypeByName(stockVO.market);
            // The start label is the same for every market type; only the pause and end labels
            // vary.
            stockIndexStartTime.setText("9:30");
            // trading session labels depend on the market type
            switch (marketType) {
                case 0:
                    stockIndexPauseTime.setText("11:30/13:00");
                    stockIndexEndTime.setText("15:00");
                    break;
                case 1:
                    stockIndexPauseTime.setText("12:00/13:00");
                    stockIndexEndTime.setText("16:00");
                    break;
                case 2:
                    stockIndexPauseTime.setText("12:00");
                    stockIndexEndTime.setText("16:00");
                    break;
            }
            stockRealLineView.setMarketType(marketType);
            float highPrice = 0, lowPrice = 0, closePrice = 0;
            // All three prices are parsed in one try block, so a failure stops the later parses.
            // For example, an unparsable highestPrice leaves high, low and close all at 0.
            try {
                highPrice = Float.valueOf(stockVO.highestPrice);
                lowPrice = Float.valueOf(stockVO.lowestPrice);
                closePrice = Float.valueOf(stockVO.closingPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The axis is made symmetric around the previous close. With close 3000, high 3050 and
            // low 2980, temp = max(50, 20) = 50, so the labels read 3050.00 and 2950.00.
            float temp = Math.max(Math.abs(highPrice - closePrice), Math.abs(lowPrice - closePrice));
            float tempHighPrice = temp + closePrice;
            float tempLowPrice = closePrice - temp;
            // The pattern ".00" gives exactly two decimals and no forced leading zero, so 0.5
            // would print as ".50".
            DecimalFormat decimalFormat = new DecimalFormat(".00");

            // The chart receives the actual high and low, while the text labels show the widened
            // symmetric bounds computed above.
            stockRealLineView.setHighPrice(highPrice);
            stockIndexRealHighPrice.setText(decimalFormat.format(tempHighPrice));
            stockRealLineView.setLowPrice(lowPrice);
            stockIndexRealLowPrice.setText(decimalFormat.format(tempLowPrice));
            stockRealLineView.setLastClosePrice(closePrice);
            // The close label shows the raw closingPrice string rather than the two-decimal
            // format.
            stockIndexRealClosePrice.setText(stockVO.closingPrice);

            int len = stockVO.data.size();
            float[] yData = new float[len];
            int i = 0;
            // i advances even when a price fails to parse, so each array slot matches its data
            // position and bad prices stay 0.
            for (StockRealTimeDataVO realData : stockVO.data) {
                try {
                    yData[i] = Float.valueOf(realData.price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                i++;
                // Logs under the literal tag "TAG" with the one-based count of points processed so
                // far.
                Log.d("TAG", "index=" + i);
            }
            stockRealLineView.setYData(yData);
        }
    }

    /**
     * Formats as name(code), for example "Index(000001)".
     */
    private String getStockName(String name, String code) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("(").append(code).append(")");
        return sb.toString();
    }

    /**
     * Joins state and time with two spaces; a null part is appended as the text "null".
     */
    private String getStockState(String state, String time) {
        StringBuilder sb = new StringBuilder();
        sb.append(state).append("  ").append(time);
        return sb.toString();
    }

    /**
     * Only hides the provider line, so false does not re-show it. It needs providerView, which is
     * bound only after onViewCreated has run.
     */
    public void hideProvider(boolean isHide) {
        if (isHide) {
            providerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false in every case.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
