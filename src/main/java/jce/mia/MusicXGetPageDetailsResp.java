/*
 * One page of audio resources plus page metadata (title, image url, total count, publish date and
 * artist), carried under JCE tags 0 to 8. writeTo always emits the code, hasMore and total and
 * skips any null reference field; readFrom requires only tag 0 and reads the rest as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicXGetPageDetailsResp extends JceStruct {

	/**
	 * Template that lets the reader decode tag 2 as a list of ResourceInfo; its single placeholder
	 * element supplies the element type.
	 */
	static ArrayList<ResourceInfo> cache_data = new ArrayList<ResourceInfo>();

	static {
		ResourceInfo tmp = new ResourceInfo();
		cache_data.add(tmp);
	}

	public MusicXGetPageDetailsResp() {
	}

	public MusicXGetPageDetailsResp(int ret, String errorMsg,
			ArrayList<ResourceInfo> data, boolean hasMore, String title,
			String imageUrl, int total, String publishDate, String artist) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.data = data;
		this.hasMore = hasMore;
		this.title = title;
		this.imageUrl = imageUrl;
		this.total = total;
		this.publishDate = publishDate;
		this.artist = artist;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.data) {
			_os.write(this.data, 2);
		}
		_os.write(this.hasMore, 3);
		if (null != this.title) {
			_os.write(this.title, 4);
		}
		if (null != this.imageUrl) {
			_os.write(this.imageUrl, 5);
		}
		_os.write(this.total, 6);
		if (null != this.publishDate) {
			_os.write(this.publishDate, 7);
		}
		if (null != this.artist) {
			_os.write(this.artist, 8);
		}
	}

	/**
	 * Because each optional int or boolean is read with its current value as the fallback, a
	 * response without tag 6 on a freshly built instance reports total as -1, and hasMore stays
	 * false without tag 3.
	 */
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.data = (ArrayList<ResourceInfo>) _is
				.read(cache_data, 2, false);
		this.hasMore = _is.read(this.hasMore, 3, false);
		this.title = _is.readString(4, false);
		this.imageUrl = _is.readString(5, false);
		this.total = _is.read(this.total, 6, false);
		this.publishDate = _is.readString(7, false);
		this.artist = _is.readString(8, false);
	}

	/**
	 * 错误码
	 */
	public int ret = 0;

	/**
	 * 错误描述
	 */
	public String errorMsg = "";

	/**
	 * 音频列表
	 */
	public ArrayList<ResourceInfo> data = null;

	/**
	 * 是否有下一页
	 */
	public boolean hasMore = false;

	/**
	 * 页面标题
	 */
	public String title = "";

	/**
	 * 页面图片url
	 */
	public String imageUrl = "";

	/**
	 * 总数目，默认为-1
	 */
	public int total = -1;

	/**
	 * 发布时间
	 */
	public String publishDate = "";

	/**
	 * 专辑作者
	 */
	public String artist = "";
}
