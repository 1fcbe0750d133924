/*
 * Serializes one stock quote. Tags 0 to 17 hold strings for the market, name, code, prices,
 * change, annual and daily highs and lows, volume, turnover, P/E ratio, status and market value.
 * Tag 18 holds an intraday series of StockTimeData, and tags 19 and 20 hold an update date and a
 * data provider. Tags 0 to 18 are written without null checks and read as required, while date and
 * provider are skipped when null and read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 股票
 */
public final class Stock extends JceStruct {

    /**
     * 市场 SZ表深圳 SH上海 HK香港 US美股
     */
    public String market = "--";

    /**
     * 名称
     */
    public String stockName = "--";

    /**
     * 代码
     */
    public String code = "--";

    /**
     * 最新价格
     */
    public String newestPrice = "--";

    /**
     * 收盘价
     */
    public String closingPrice = "--";

    /**
     * 开盘价
     */
    public String openingPrice = "--";

    /**
     * 行情时间
     */
    public String quoteTime = "--";

    /**
     * 涨跌额
     */
    public String changeAmount = "--";

    /**
     * 涨跌幅
     */
    public String changeRate = "--";

    /**
     * 年内最高价
     */
    public String highestPriceAnnual = "--";

    /**
     * 年内最低价
     */
    public String lowestPriceAnnual = "--";

    /**
     * 成交量（手）
     */
    public String volume = "--";

    /**
     * 成交额（万元）
     */
    public String turnover = "--";

    /**
     * 市盈率
     */
    public String peRatio = "--";

    /**
     * 状态
     */
    public String status = "--";

    /**
     * 当日最高价
     */
    public String highestPrice = "--";

    /**
     * 当日最低价
     */
    public String lowestPrice = "--";

    /**
     * 市值（亿元）
     */
    public String marketValue = "--";

    /**
     * 大盘行情数据
     */
    public ArrayList<StockTimeData> data = null;

    /**
     * 大盘行情更新时间
     */
    public String date = "";

    /**
     * 数据源，默认值自选股
     */
    public String provider = "自选股";

    /**
     * A fresh instance keeps "--" in all eighteen quote strings, so those required tags carry a
     * placeholder when no quote value has been set.
     */
    public Stock() {
    }

    /**
     * Arguments map one-to-one onto fields in tag order 0 to 20. writeTo writes the first nineteen
     * without a null check, so those arguments are expected to be non-null.
     */
    public Stock(String market, String stockName, String code,
            String newestPrice, String closingPrice, String openingPrice,
            String quoteTime, String changeAmount, String changeRate,
            String highestPriceAnnual, String lowestPriceAnnual,
            String volume, String turnover, String peRatio, String status,
            String highestPrice, String lowestPrice, String marketValue,
            ArrayList<StockTimeData> data, String date, String provider) {
        this.market = market;
        this.stockName = stockName;
        this.code = code;
        this.newestPrice = newestPrice;
        this.closingPrice = closingPrice;
        this.openingPrice = openingPrice;
        this.quoteTime = quoteTime;
        this.changeAmount = changeAmount;
        this.changeRate = changeRate;
        this.highestPriceAnnual = highestPriceAnnual;
        this.lowestPriceAnnual = lowestPriceAnnual;
        this.volume = volume;
        this.turnover = turnover;
        this.peRatio = peRatio;
        this.status = status;
        this.highestPrice = highestPrice;
        this.lowestPrice = lowestPrice;
        this.marketValue = marketValue;
        this.data = data;
        this.date = date;
        this.provider = provider;
    }

    /**
     * Each tag written here must match the one readFrom expects for the same field. Tags 0 to 18
     * are written unconditionally because readFrom requires them.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.market, 0);
        _os.write(this.stockName, 1);
        _os.write(this.code, 2);
        _os.write(this.newestPrice, 3);
        _os.write(this.closingPrice, 4);
        _os.write(this.openingPrice, 5);
        _os.write(this.quoteTime, 6);
        _os.write(this.changeAmount, 7);
        _os.write(this.changeRate, 8);
        _os.write(this.highestPriceAnnual, 9);
        _os.write(this.lowestPriceAnnual, 10);
        _os.write(this.volume, 11);
        _os.write(this.turnover, 12);
        _os.write(this.peRatio, 13);
        _os.write(this.status, 14);
        _os.write(this.highestPrice, 15);
        _os.write(this.lowestPrice, 16);
        _os.write(this.marketValue, 17);
        _os.write(this.data, 18);
        // date and provider are the only optional fields, so they are the only writes guarded
        // against null.
        if (null != this.date) {
            _os.write(this.date, 19);
        }
        if (null != this.provider) {
            _os.write(this.provider, 20);
        }
    }

    /**
     * Tags 0 to 18 are read with the required flag set, matching the unconditional writes. Tags 19
     * and 20 are read as optional, so messages without them still decode.
     */
    public void readFrom(JceInputStream _is) {
        this.market = _is.readString(0, true);
        this.stockName = _is.readString(1, true);
        this.code = _is.readString(2, true);
        this.newestPrice = _is.readString(3, true);
        this.closingPrice = _is.readString(4, true);
        this.openingPrice = _is.readString(5, true);
        this.quoteTime = _is.readString(6, true);
        this.changeAmount = _is.readString(7, true);
        this.changeRate = _is.readString(8, true);
        this.highestPriceAnnual = _is.readString(9, true);
        this.lowestPriceAnnual = _is.readString(10, true);
        this.volume = _is.readString(11, true);
        this.turnover = _is.readString(12, true);
        this.peRatio = _is.readString(13, true);
        this.status = _is.readString(14, true);
        this.highestPrice = _is.readString(15, true);
        this.lowestPrice = _is.readString(16, true);
        this.marketValue = _is.readString(17, true);
        // cache_data supplies one StockTimeData element as the template for decoding the intraday
        // series list at tag 18.
        this.data = (ArrayList<StockTimeData>) _is.read(cache_data, 18, true);
        // readString receives no default, so the initial "" and "自选股" values do not fill date and
        // provider when tag 19 or 20 is missing; each field takes readString's result instead.
        this.date = _is.readString(19, false);
        this.provider = _is.readString(20, false);
    }

    static ArrayList<StockTimeData> cache_data;

    static {
        cache_data = new ArrayList<StockTimeData>();
        StockTimeData _e0;
        _e0 = new StockTimeData();
        cache_data.add(_e0);
    }
}
