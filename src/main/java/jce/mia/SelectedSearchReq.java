/*
 * Describes a paged search within the song-request list and encodes it as JCE tags 0 to 7.
 * Provider id and resource type are required when decoding; the text key, resource id and paging
 * options are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 点歌列表搜索歌曲请求
 */
public final class SelectedSearchReq extends JceStruct
{
	public int iProviderId = 0;

	public int iResourceType = 0;

	public String sKey = "";

	public String sResourceId = "";

	public int iPage = 0;

	/**
	 * Page size used when the caller does not set one, or when a decoded stream omits tag 5.
	 */
	public int iPageSize = 20;

	public int iWithUrl = 0;

	public int iMediaType = 0;

	public SelectedSearchReq()
	{
	}

	public SelectedSearchReq(int iProviderId, int iResourceType, String sKey, String sResourceId, int iPage, int iPageSize, int iWithUrl, int iMediaType)
	{
		this.iProviderId = iProviderId;
		this.iResourceType = iResourceType;
		this.sKey = sKey;
		this.sResourceId = sResourceId;
		this.iPage = iPage;
		this.iPageSize = iPageSize;
		this.iWithUrl = iWithUrl;
		this.iMediaType = iMediaType;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iProviderId, 0);
		_os.write(iResourceType, 1);
		if (null != sKey) 
		{
			_os.write(sKey, 2);
		}
		if (null != sResourceId) 
		{
			_os.write(sResourceId, 3);
		}
		_os.write(iPage, 4);
		_os.write(iPageSize, 5);
		_os.write(iWithUrl, 6);
		_os.write(iMediaType, 7);
	}

	public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 are required, so decoding throws if either is missing; the remaining reads
		// keep their current values, such as iPageSize 20, when their tag is absent.
		this.iProviderId = _is.read(this.iProviderId, 0, true);
		this.iResourceType = _is.read(this.iResourceType, 1, true);
		this.sKey = _is.readString(2, false);
		this.sResourceId = _is.readString(3, false);
		this.iPage = _is.read(this.iPage, 4, false);
		this.iPageSize = _is.read(this.iPageSize, 5, false);
		this.iWithUrl = _is.read(this.iWithUrl, 6, false);
		this.iMediaType = _is.read(this.iMediaType, 7, false);
	}
}
