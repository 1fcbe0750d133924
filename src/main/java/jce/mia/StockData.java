/*
 * Serializes a list of Stock entries at tag 1 together with an int type at tag 0 that says what
 * the list holds. Both tags are written without null checks and read as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 股票和大盘信息
 */
public final class StockData extends JceStruct {

    /**
     * 返回内容类型标识 0自选股， 1大盘指数
     */
    public int type = 0;

    public ArrayList<Stock> data = null;

    public StockData() {
    }

    public StockData(int type, ArrayList<Stock> data) {
        this.type = type;
        this.data = data;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.data, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        // The single default Stock in cache_data is the element template that tells the stream to
        // decode tag 1 as a list of Stock.
        this.data = (ArrayList<Stock>) _is.read(cache_data, 1, true);
    }

    static ArrayList<Stock> cache_data;

    static {
        cache_data = new ArrayList<Stock>();
        Stock _e0;
        _e0 = new Stock();
        cache_data.add(_e0);
    }
}
