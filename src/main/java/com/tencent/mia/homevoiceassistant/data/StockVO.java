/*
 * Client copy of one stock quote. parseFrom copies every string field of Stock one to one, then
 * converts each intraday point in tdo.data into a StockRealTimeDataVO, keeping server order.
 * Prices, rates and volumes stay as strings, so formatting and arithmetic are left to callers.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.Stock;
import jce.mia.StockTimeData;

/**
 * 服务端返回股票数据VO
 */

public class StockVO implements BaseVO<Stock> {
    public String market = "";
    public String stockName = "";
    public String code = "";
    public String newestPrice = "";
    public String closingPrice = "";
    public String openingPrice = "";
    public String quoteTime = "";
    public String changeAmount = "";
    public String changeRate = "";
    public String highestPriceAnnual = "";
    public String lowestPriceAnnual = "";
    public String volume = "";
    public String turnover = "";
    public String peRatio = "";
    public String status = "";
    public String highestPrice = "";
    public String lowestPrice = "";
    public String marketValue = "";
    public String provider = "";
    /**
     * Intraday series that parseFrom appends to. The list is never cleared, so reusing an instance
     * for a second parse mixes both series.
     */
    public ArrayList<StockRealTimeDataVO> data = new ArrayList<>();

    @Override
    public StockVO parseFrom(Stock tdo) {
        market = tdo.market;
        marketValue = tdo.marketValue;
        stockName = tdo.stockName;
        code = tdo.code;
        newestPrice = tdo.newestPrice;
        closingPrice = tdo.closingPrice;
        openingPrice = tdo.openingPrice;
        quoteTime = tdo.quoteTime;
        changeAmount = tdo.changeAmount;
        changeRate = tdo.changeRate;
        highestPriceAnnual = tdo.highestPriceAnnual;
        lowestPriceAnnual = tdo.lowestPriceAnnual;
        volume = tdo.volume;
        turnover = tdo.turnover;
        peRatio = tdo.peRatio;
        status = tdo.status;
        highestPrice = tdo.highestPrice;
        lowestPrice = tdo.lowestPrice;
        provider = tdo.provider;
        // Each point is parsed into a fresh StockRealTimeDataVO, so the entries share no state
        // with one another.
        for (StockTimeData stockData : tdo.data) {
            data.add(new StockRealTimeDataVO().parseFrom(stockData));
        }
        return this;
    }
}
