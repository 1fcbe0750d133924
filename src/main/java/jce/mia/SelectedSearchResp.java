/*
 * Returns the result of a song-request list search: a status code, an error text, one page of
 * SelectedItem entries and the total match count, encoded as JCE tags 0 to 3. Only the status code
 * is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 点歌列表搜索回包
 */
public final class SelectedSearchResp extends JceStruct
{
	/**
	 * Single blank SelectedItem used as the element prototype when readFrom decodes the list under
	 * tag 2.
	 */
	static ArrayList<SelectedItem> selectedListCache;
	static {
		selectedListCache = new ArrayList<SelectedItem>();
		SelectedItem tmpVal0 = new SelectedItem();
		selectedListCache.add(tmpVal0);
	}

	/**
	 * 0:successfully,negative:error
	 */
	public int iRet = 0;

	/**
	 * empty successfully
	 */
	public String sErrorMsg = "";

	/**
	 * SelectedItem list[]
	 */
	public ArrayList<SelectedItem> vSelectedList = null;

	/**
	 * all result num
	 */
	public int iSum = 0;

	public SelectedSearchResp()
	{
	}

	public SelectedSearchResp(int iRet, String sErrorMsg, ArrayList<SelectedItem> vSelectedList, int iSum)
	{
		this.iRet = iRet;
		this.sErrorMsg = sErrorMsg;
		this.vSelectedList = vSelectedList;
		this.iSum = iSum;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iRet, 0);
		if (null != sErrorMsg) 
		{
			_os.write(sErrorMsg, 1);
		}
		// A null list is left out of the stream, which readFrom accepts because tag 2 is optional.
		if (null != vSelectedList) 
		{
			_os.write(vSelectedList, 2);
		}
		_os.write(iSum, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.iRet = _is.read(this.iRet, 0, true);
		this.sErrorMsg = _is.readString(1, false);
		this.vSelectedList = (ArrayList<SelectedItem>) _is.read(selectedListCache, 2, false);
		this.iSum = _is.read(this.iSum, 3, false);
	}
}
