/*
 * Shows a detail card for one stock quote from the StockVO passed to newInstance. onViewCreated
 * sets up the action bar, then init binds every widget, then setStockQuotationCard writes the
 * quote fields, the provider line and, when at least two intraday points exist, the session
 * labels, change colours and StockRealLineView chart. The quote is kept only in a field set by the
 * factory, and the widget fields exist only after onViewCreated, which hideProvider depends on.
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

import java.text.DecimalFormat;

/**
 * 行情
 */
public class StockQuotationFragment extends BackHandleFragment {
    private static final String TAG = StockQuotationFragment.class.getSimpleName();
    private View contentView;
    /**
     * Quote displayed by this card; set by setParam via newInstance and read in onViewCreated.
     */
    private StockVO stockVO;

    private TextView stockQuotationName;
    private TextView stockQuotationCode;
    private TextView stockQuotationState;
    private TextView stockQuotationPrice;
    private TextView stockQuotationChange;
    private TextView stockQuotationPercent;
    private TextView stockQuotationOpen;
    private TextView stockQuotationClose;
    private TextView stockQuotationHigh;
    private TextView stockQuotationLow;
    private TextView stockQuotationVolume;
    private TextView stockQuotationTurnover;
    private TextView stockQuotationPe;
    private TextView stockQuotationMarketvalue;
    private TextView stockQuotationAnHigh;
    private TextView stockQuotationAnLow;
    private StockRealLineView stockRealLineView;
    private TextView stockQuotationStartTime;
    private TextView stockQuotationPauseTime;
    private TextView stockQuotationEndTime;
    private TextView stockQuotationRealHighPrice;
    private TextView stockQuotationRealClosePrice;
    private TextView stockQuotationRealLowPrice;
    private TextView providerView;

    /**
     * Factory that hands the quote to the fragment through a field rather than a Bundle.
     */
    public static StockQuotationFragment newInstance(StockVO stockVO) {
        StockQuotationFragment fragment = new StockQuotationFragment();
        fragment.setParam(stockVO);
        return fragment;
    }

    private void setParam(StockVO stockVO) {
        this.stockVO = stockVO;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stub_stock_quotation_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MiaActionBar actionBar = (MiaActionBar) view.findViewById(R.id.detail_actionbar);
        // Relies on the context field from BackHandleFragment being an Activity.
        actionBar.setActivity((Activity) mContext);
        actionBar.setTitle(getResources().getString(R.string.app_name_stock));

        // Runs after inflation so the lookups in init find the inflated children.
        init(stockVO, view);

    }

    /**
     * 初始化
     */
    private void init(StockVO stockVO, View view) {
        stockQuotationCode = (TextView) view.findViewById(R.id.stock_code);
        stockQuotationName = (TextView) view.findViewById(R.id.text_stock_quotation_name);
        stockQuotationState = (TextView) view.findViewById(R.id.text_stock_quotation_state);
        stockQuotationPrice = (TextView) view.findViewById(R.id.text_stock_quotation_price);
        stockQuotationChange = (TextView) view.findViewById(R.id.text_stock_quotation_change);
        stockQuotationPercent = (TextView) view.findViewById(R.id.text_stock_quotation_percent);
        stockQuotationOpen = (TextView) view.findViewById(R.id.text_stock_quotation_open);
        stockQuotationClose = (TextView) view.findViewById(R.id.text_stock_quotation_close);
        stockQuotationHigh = (TextView) view.findViewById(R.id.text_stock_quotation_high);
        stockQuotationLow = (TextView) view.findViewById(R.id.text_stock_quotation_low);
        stockQuotationVolume = (TextView) view.findViewById(R.id.text_stock_quotation_volume);
        stockQuotationTurnover = (TextView) view.findViewById(R.id.text_stock_quotation_turnover);
        stockQuotationPe = (TextView) view.findViewById(R.id.text_stock_quotation_pe);
        stockQuotationMarketvalue = (TextView) view.findViewById(R.id.text_stock_quotation_marketvalue);
        stockQuotationAnHigh = (TextView) view.findViewById(R.id.text_stock_quotation_anhigh);
        stockQuotationAnLow = (TextView) view.findViewById(R.id.text_stock_quotation_anlow);
        stockRealLineView = (StockRealLineView) view.findViewById(R.id.stock_quote_line_view);
        stockQuotationStartTime = (TextView) view.findViewById(R.id.text_stock_quote_start_time);
        stockQuotationPauseTime = (TextView) view.findViewById(R.id.text_stock_quote_pause_time);
        stockQuotationEndTime = (TextView) view.findViewById(R.id.text_stock_quote_end_time);
        stockQuotationRealHighPrice = (TextView) view.findViewById(R.id.text_stock_quote_high_price);
        stockQuotationRealClosePrice = (TextView) view.findViewById(R.id.text_stock_quote_close_price);
        stockQuotationRealLowPrice = (TextView) view.findViewById(R.id.text_stock_quote_low_price);
        providerView = (TextView) view.findViewById(R.id.provider);
        // Called last, because every field it writes must already be bound.
        setStockQuotationCard(stockVO, view);
    }

    /**
     * 设置行情卡信息
     */
    private void setStockQuotationCard(StockVO stockVO, View view) {
        // The code label combines code and market as code.market, for example code "A" and market
        // "B" give "A.B".
        String strStockName = getStockCode(stockVO.code, stockVO.market);
        stockQuotationCode.setText(strStockName);
        stockQuotationName.setText(stockVO.stockName);
        String strStockState = getStockState(stockVO.status, stockVO.quoteTime);
        stockQuotationState.setText(strStockState);
        stockQuotationPrice.setText(stockVO.newestPrice);
        // Unlike the index card, the change is shown without an added "+" and the rate goes in a
        // separate view.
        stockQuotationChange.setText(stockVO.changeAmount);
        stockQuotationPercent.setText(stockVO.changeRate + "%");
        stockQuotationOpen.setText(stockVO.openingPrice);
        stockQuotationClose.setText(stockVO.closingPrice);
        stockQuotationHigh.setText(stockVO.highestPrice);
        stockQuotationLow.setText(stockVO.lowestPrice);
        stockQuotationTurnover.setText(stockVO.turnover);
        stockQuotationVolume.setText(stockVO.volume);
        stockQuotationAnHigh.setText(stockVO.highestPriceAnnual);
        stockQuotationAnLow.setText(stockVO.lowestPriceAnnual);
        stockQuotationMarketvalue.setText(stockVO.marketValue);
        stockQuotationPe.setText(stockVO.peRatio);

        // A non-empty provider is formatted into the domain_provider string; empty or null hides
        // the provider view.
        if (!TextUtils.isEmpty(stockVO.provider)) {
            view.findViewById(R.id.provider).setVisibility(View.VISIBLE);
            String provider = String.format(getResources().getString(R.string.domain_provider), stockVO.provider);
            TextView providerTextView = (TextView) view.findViewById(R.id.provider);
            providerTextView.setText(provider);
        } else {
            view.findViewById(R.id.provider).setVisibility(View.GONE);
        }

        // Everything below runs only with two or more intraday points. With fewer, the session
        // labels, chart and change colours keep their layout defaults, because the colouring sits
        // inside this block.
        if (stockVO.data != null && stockVO.data.size() > 1) {
            int marketType = CommonUtils.getStockTypeByName(stockVO.market);
            // The start time is fixed for every market type.
            stockQuotationStartTime.setText("9:30");
            // trading session labels depend on the market type
            switch (marketType) {
                case 0:
                    stockQuotationPauseTime.setText("11:30/13:00");
                    stockQuotationEndTime.setText("15:00");
                    break;
                case 1:
                    stockQuotationPauseTime.setText("12:00/13:00");
                    stockQuotationEndTime.setText("16:00");
                    break;
                case 2:
                    stockQuotationPauseTime.setText("12:00");
                    stockQuotationEndTime.setText("16:00");
                    break;
            }
            stockRealLineView.setMarketType(marketType);

            // A non-numeric changeAmount leaves change at 0, which falls into the red branch.
            float change = 0;
            try {
                change = Float.valueOf(stockVO.changeAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Falling quotes colour both the change and the percent green; zero or rising ones
            // colour both red.
            if (change < 0) {
                stockQuotationChange.setTextColor(getResources().getColor(R.color.textStockGreen));
                stockQuotationPercent.setTextColor(getResources().getColor(R.color.textStockGreen));
            } else {
                stockQuotationChange.setTextColor(getResources().getColor(R.color.textStockRed));
                stockQuotationPercent.setTextColor(getResources().getColor(R.color.textStockRed));
            }

            float highPrice = 0, lowPrice = 0, closePrice = 0;
            // The parses share one try block, so a failure skips the rest. If lowestPrice is
            // unparsable, high keeps its value while low and close stay 0.
            try {
                highPrice = Float.valueOf(stockVO.highestPrice);
                lowPrice = Float.valueOf(stockVO.lowestPrice);
                closePrice = Float.valueOf(stockVO.closingPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Bounds are symmetric around the previous close. With close 10.00, high 10.30 and low
            // 9.90, temp = max(0.30, 0.10) = 0.30, so the labels show 10.30 and 9.70.
            float temp = Math.max(Math.abs(highPrice - closePrice), Math.abs(lowPrice - closePrice));
            float tempHighPrice = temp + closePrice;
            float tempLowPrice = closePrice - temp;
            // ".00" forces two decimals and allows no integer digit, so values below 1 print
            // without a leading zero.
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            // The chart gets the real high and low, while the labels show the symmetric bounds.
            stockRealLineView.setHighPrice(highPrice);
            stockQuotationRealHighPrice.setText(decimalFormat.format(tempHighPrice));
            stockRealLineView.setLowPrice(lowPrice);
            stockQuotationRealLowPrice.setText(decimalFormat.format(tempLowPrice));
            stockRealLineView.setLastClosePrice(closePrice);
            // The close label uses the unformatted closingPrice string.
            stockQuotationRealClosePrice.setText(stockVO.closingPrice);

            int len = stockVO.data.size();
            float[] yData = new float[len];
            int i = 0;
            // The index advances even when parsing fails, so slots stay aligned with their data
            // entries and unparsable prices remain 0.
            for (StockRealTimeDataVO realData : stockVO.data) {
                try {
                    yData[i] = Float.valueOf(realData.price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                i++;
            }
            stockRealLineView.setYData(yData);
        }
    }

    /**
     * Joins code and market name with a dot; this is the text shown in the code view.
     */
    private String getStockCode(String code, String marketName) {
        StringBuilder sb = new StringBuilder();
        sb.append(code).append(".").append(marketName);
        return sb.toString();
    }

    /**
     * Returns name(code), for example "Stock(600000)".
     */
    private String getStockName(String name, String code) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("(").append(code).append(")");
        return sb.toString();
    }

    /**
     * Status and quote time separated by two spaces; a null argument becomes the text "null".
     */
    private String getStockState(String state, String time) {
        StringBuilder sb = new StringBuilder();
        sb.append(state).append("  ").append(time);
        return sb.toString();
    }

    /**
     * Only hides the view when isHide is true and never re-shows it. providerView is bound in
     * init, so this must be called after onViewCreated.
     */
    public void hideProvider(boolean isHide) {
        if (isHide) {
            providerView.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
