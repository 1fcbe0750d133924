/*
 * Holds a providerId, a SmartDeviceList, gid, operType and isReachable under JCE tags 0 to 4.
 * providerId and the device list are omitted when null, the three numbers are always written, and
 * every tag is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncSmartDeviceListReq extends JceStruct
{	
	public SyncSmartDeviceListReq()
	{
		providerId = "";
		allDevice = null;
		gid = 0;
		// operType defaults to 1, and its read is optional, so a stream without tag 3 leaves a
		// default-constructed request at 1 rather than 0.
		operType = 1;
		isReachable = 0;
	}

	public SyncSmartDeviceListReq(String providerId, SmartDeviceList allDevice, long gid, int operType, int isReachable)
	{
		this.providerId = providerId;
		this.allDevice = allDevice;
		this.gid = gid;
		this.operType = operType;
		this.isReachable = isReachable;
	}

	static SmartDeviceList cacheAllDevice = new SmartDeviceList();

	public void writeTo(JceOutputStream os)
	{
		if (providerId != null) 
		{
			os.write(providerId, 0);
		}
		if (allDevice != null) 
		{
			os.write(allDevice, 1);
		}
		os.write(gid, 2);
		os.write(operType, 3);
		os.write(isReachable, 4);
	}

	public void readFrom(JceInputStream is)
	{
		providerId = is.readString(0, false);
		allDevice = (SmartDeviceList)is.read(cacheAllDevice, 1, false);
		gid = is.read(gid, 2, false);
		operType = is.read(operType, 3, false);
		isReachable = is.read(isReachable, 4, false);
	}

	public String providerId;
	public SmartDeviceList allDevice;
	public long gid;
	public int operType;
	public int isReachable;
}
