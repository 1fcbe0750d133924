/*
 * One time point of a stock's intraday series, with time, price and volume kept as strings exactly
 * as sent.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.StockTimeData;

/**
 * 服务端返回股票实时数据VO
 */

public class StockRealTimeDataVO implements BaseVO<StockTimeData> {
    public String time = "";
    public String price = "";
    public String volume = "";

    @Override
    public StockRealTimeDataVO parseFrom(StockTimeData tdo) {
        time = tdo.time;
        price = tdo.price;
        volume = tdo.volume;
        return this;
    }
}
