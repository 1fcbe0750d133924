/*
 * Response struct for the favourite news list: a status code, a message and a list of NewsInfo
 * under tags 0 to 2, with the list decoded against the static prototype below.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetFavNewsListResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public ArrayList<NewsInfo> newsList = null;

	public GetFavNewsListResp() {
	}

	public GetFavNewsListResp(int ret, String errorMsg, ArrayList<NewsInfo> newsList) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.newsList = newsList;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != newsList) {
			os.write(newsList, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.newsList = (ArrayList<NewsInfo>) is.read(cache_newsList, 2, false);
	}

	/**
	 * Holds one blank NewsInfo so the JCE reader knows which struct type to decode each list item
	 * as, so it must stay non-empty.
	 */
	static ArrayList<NewsInfo> cache_newsList = new ArrayList<NewsInfo>();
	static {
		cache_newsList.add(new NewsInfo());
	}

}
