/*
 * Describes one audio item by provider, set id, item id, a series flag, album and show names, an
 * order, a resource type and an optional SelectedItem detail, each under its own JCE tag from 0 to
 * 8. writeTo and readFrom walk the tags in the same ascending order, and only tags 0 to 2 are
 * required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 数字专辑的一个item对应的一个音频文件的ParamID和SetID
 *
 */
public final class Record extends JceStruct
{

    static int cache_provider;

    static int cache_resType;

    static SelectedItem cache_detail;

    public int provider = 0;

    public String setId = "";

    public String itemId = "";

    /**
     * Defaults to true, so a fresh instance that reads a stream without tag 3 decodes as a series.
     */
    public boolean isSeries = true;

    public String albumName = "";

    public String showName = "";

    public int order = 0;

    public int resType = 0;

    public SelectedItem detail;

    public Record()
    {
    }

    public Record(int provider, String setId, String itemId, boolean isSeries,
            String albumName, String showName, int order, int resType,
            SelectedItem detail)
    {
        this.provider = provider;
        this.setId = setId;
        this.itemId = itemId;
        this.isSeries = isSeries;
        this.albumName = albumName;
        this.showName = showName;
        this.order = order;
        this.resType = resType;
        this.detail = detail;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(provider, 0);
        // setId and itemId are written with no null check, and readFrom requires tags 1 and 2.
        jceos.write(setId, 1);
        jceos.write(itemId, 2);
        jceos.write(isSeries, 3);
        // The optional strings and detail are skipped when null, so their tags are simply absent
        // from the output.
        if (albumName != null)
        {
            jceos.write(albumName, 4);
        }

        if (showName != null)
        {
            jceos.write(showName, 5);
        }

        jceos.write(order, 6);
        jceos.write(resType, 7);
        if (detail != null)
        {
            jceos.write(detail, 8);
        }

    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        provider = jceis.read(provider, 0, true);
        setId = jceis.readString(1, true);
        itemId = jceis.readString(2, true);
        isSeries = jceis.read(isSeries, 3, false);
        albumName = jceis.readString(4, false);
        showName = jceis.readString(5, false);
        order = jceis.read(order, 6, false);
        resType = jceis.read(resType, 7, false);
        // The shared cache_detail instance only tells the stream which struct type tag 8 holds.
        detail = (SelectedItem) jceis
                .read(cache_detail, 8, false);
    }

    static
    {
        cache_provider = 0;
        cache_resType = 0;
        cache_detail = new SelectedItem();
    }
}
