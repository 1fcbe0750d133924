/*
 * Describes one smart device under JCE tags 0 to 4. It holds a base SmartDeviceInfo, a list of
 * optional items, and three strings for capability JSON, command JSON and an icon URL. Every field
 * is a reference, so writeTo writes only the non-null ones, and readFrom reads all five tags as
 * optional. Nested data is decoded through the static cache_baseInfo and cache_optionalItems
 * templates.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppSmartDeviceInfo extends JceStruct
{
    /**
     * Template for tag 0, created in its field initializer, unlike the list template that is built
     * in the static block.
     */
    static SmartDeviceInfo cache_baseInfo = new SmartDeviceInfo();
    static ArrayList<DeviceOptionalItem> cache_optionalItems;
    public SmartDeviceInfo baseInfo = null;

    public ArrayList<DeviceOptionalItem> optionalItems;

    /**
     * Holds JSON text as a plain string; nothing in this class parses or checks it.
     */
    public String capabilitieJson = "";

    public String cmdJson = "";

    public String iconUrl = "";

    public AppSmartDeviceInfo()
    {
    }

    public AppSmartDeviceInfo(SmartDeviceInfo baseInfo, ArrayList<DeviceOptionalItem> optionalItems, String capabilitieJson, String cmdJson, String iconUrl)
    {
        this.baseInfo = baseInfo;
        this.optionalItems = optionalItems;
        this.capabilitieJson = capabilitieJson;
        this.cmdJson = cmdJson;
        this.iconUrl = iconUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (this.baseInfo != null)
        {
            _os.write(this.baseInfo, 0);
        }
        if (this.optionalItems != null)
        {
            _os.write(this.optionalItems, 1);
        }
        if (this.capabilitieJson != null)
        {
            _os.write(this.capabilitieJson, 2);
        }
        if (this.cmdJson != null)
        {
            _os.write(this.cmdJson, 3);
        }
        if (this.iconUrl != null)
        {
            _os.write(this.iconUrl, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.baseInfo = (SmartDeviceInfo)_is.read(cache_baseInfo, 0, false);
        this.optionalItems = (ArrayList<DeviceOptionalItem>)_is.read(cache_optionalItems, 1, false);
        this.capabilitieJson = _is.readString(2, false);
        this.cmdJson = _is.readString(3, false);
        this.iconUrl = _is.readString(4, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_optionalItems = new ArrayList<DeviceOptionalItem>();
        DeviceOptionalItem item = new DeviceOptionalItem();
        cache_optionalItems.add(item);
    }


}
