/*
 * Encodes an action on a media resource or album as a JCE struct with ten fields at tags 0 to 9,
 * in declaration order. The numeric and boolean fields are always written, and each of the five
 * string fields is written only when it is non-null. Every tag is read as optional, and the
 * current value is used as the default for the numeric and boolean reads.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 资源操作请求。
*/

public final class SendResourceActionReq extends JceStruct {
	/**
	 * 操作的类型。
	 */
	public int actionType = 0;

	/**
	 * 操作参数。
	 */
	public int op = 0;

	/**
	 * 媒体类型。
	 */
	public int mediaType = 0;

	/**
	 * 资源id。
	 */
	public String resId = "";

	/**
	 * 专辑id。
	 */
	public String albumId = "";

	/**
	 * 资源名称。
	 */
	public String resTitle = "";

	/**
	 * 专辑名称。
	 */
	public String albumName = "";

	/**
	 * 是否保存为专辑。
	 */
	public boolean saveAsAlbum = false;

	/**
	 * 专辑图片地址。
	 */
	public String albumImageUrl = "";

	/**
	 * 指示该请求来自哪个客户端。
	 */
	public int cmdSource = 0;

	public SendResourceActionReq() {
	}

	/**
	 * Parameters follow the same field order as the tags used by writeTo and readFrom.
	 */
	public SendResourceActionReq(int actionType, int op, int mediaType, String resId, String albumId,
			String resTitle, String albumName, boolean saveAsAlbum, String albumImageUrl, int cmdSource) {
		this.actionType = actionType;
		this.op = op;
		this.mediaType = mediaType;
		this.resId = resId;
		this.albumId = albumId;
		this.resTitle = resTitle;
		this.albumName = albumName;
		this.saveAsAlbum = saveAsAlbum;
		this.albumImageUrl = albumImageUrl;
		this.cmdSource = cmdSource;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.actionType, 0);
		_os.write(this.op, 1);
		_os.write(this.mediaType, 2);
		if (null != this.resId) {
			_os.write(this.resId, 3);
		}
		if (null != this.albumId) {
			_os.write(this.albumId, 4);
		}
		if (null != this.resTitle) {
			_os.write(this.resTitle, 5);
		}
		if (null != this.albumName) {
			_os.write(this.albumName, 6);
		}
		// Tags are written in ascending order, matching the order in which readFrom reads them, so
		// the boolean at tag 7 must stay between tags 6 and 8.
		_os.write(this.saveAsAlbum, 7);
		if (null != this.albumImageUrl) {
			_os.write(this.albumImageUrl, 8);
		}
		_os.write(this.cmdSource, 9);
	}

	public void readFrom(JceInputStream _is) {
		this.actionType = _is.read(this.actionType, 0, false);
		this.op = _is.read(this.op, 1, false);
		this.mediaType = _is.read(this.mediaType, 2, false);
		// String fields use readString, which takes no default value, unlike the numeric reads.
		this.resId = _is.readString(3, false);
		this.albumId = _is.readString(4, false);
		this.resTitle = _is.readString(5, false);
		this.albumName = _is.readString(6, false);
		this.saveAsAlbum = _is.read(this.saveAsAlbum, 7, false);
		this.albumImageUrl = _is.readString(8, false);
		this.cmdSource = _is.read(this.cmdSource, 9, false);
	}

}
