/*
 * Wraps a list of AppSmartDeviceInfo entries as a JCE struct with a single optional tag 0. A null
 * list is not written. On read, the list is decoded through the static cache_data template and
 * cast back to the typed list.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppSmartDeviceList extends JceStruct
{
    static ArrayList<AppSmartDeviceInfo> cache_data;
    public ArrayList<AppSmartDeviceInfo> data;

    public AppSmartDeviceList()
    {
    }

    public AppSmartDeviceList(ArrayList<AppSmartDeviceInfo> data)
    {
        // Keeps the caller's list by reference, so later changes to that list show up in what
        // writeTo sends.
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (this.data != null)
        {
            _os.write(this.data, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.data = (ArrayList<AppSmartDeviceInfo>)_is.read(cache_data, 0, false);
    }

    static
    {
        // sample element tells the reader the list's element type
        cache_data = new ArrayList<AppSmartDeviceInfo>();
        AppSmartDeviceInfo info = new AppSmartDeviceInfo();
        cache_data.add(info);
    }
}
