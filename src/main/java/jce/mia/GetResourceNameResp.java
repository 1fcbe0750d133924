/*
 * Carries the reply to a single name lookup under JCE tags 0 to 5 in rising order. It holds a
 * status, a message, two names, an order number and a fragment flag. readFrom reads the same tags
 * in the same order, and only tags 0 and 1 are required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetResourceNameResp extends JceStruct 
{
	public int ret = 0;
	public String errorMsg = "";
	public String albumName = "";
	public String showName = "";
	public int selectedOrder = 0;
	public boolean isFragment = false;

	public GetResourceNameResp() 
	{
	}

	public GetResourceNameResp(int ret, String errorMsg, String albumName, String showName, int selectedOrder, boolean isFragment) 
	{ 
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.albumName = albumName;
		this.showName = showName;
		this.selectedOrder = selectedOrder;
		this.isFragment = isFragment;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		_os.write(errorMsg, 1);
		// Each name is written only when it is non-null, so tags 2 and 3 may be absent.
		if (null != albumName)
		{
			_os.write(albumName, 2);
		}
		if (null != showName)
		{
			_os.write(showName, 3);
		}
		_os.write(selectedOrder, 4);
		_os.write(isFragment, 5);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		errorMsg = _is.readString(1, true);
		albumName = _is.readString(2, false);
		showName = _is.readString(3, false);
		// A missing optional tag keeps the current value. A fresh object therefore keeps
		// selectedOrder at 0 and isFragment at false.
		selectedOrder = _is.read(selectedOrder, 4, false);
		isFragment = _is.read(isFragment, 5, false);
	}

}
