/*
 * Wraps a list of stocks from the server with a type code; parseFrom copies the type and converts
 * each Stock into a StockVO, keeping server order.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.Stock;
import jce.mia.StockData;

/**
 * 服务端返回股票数据VO
 */

public class StockDataVO implements BaseVO<StockData> {
    /**
     * Values for type; parseFrom overwrites the default with tdo.type without checking it against
     * these.
     */
    public static final int TYPE_STOCK_INDIVIDUAL = 0;
    public static final int TYPE_STOCK_INDEX = 1;
    public static final int TYPE_STOCK_TAPE = 2;

    public int type = TYPE_STOCK_INDIVIDUAL;
    public ArrayList<StockVO> data = new ArrayList<>();

    @Override
    public StockDataVO parseFrom(StockData tdo) {
        type = tdo.type;
        for (Stock stock : tdo.data) {
            data.add(new StockVO().parseFrom(stock));
        }
        return this;
    }
}
