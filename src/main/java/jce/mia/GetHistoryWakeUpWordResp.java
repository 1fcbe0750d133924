/*
 * Response struct for wake-up word history: a status code, a message and a list of strings under
 * tags 0 to 2. Unlike most responses here, ret is read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetHistoryWakeUpWordResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public ArrayList<String> words = null;

	public GetHistoryWakeUpWordResp() {
	}

	public GetHistoryWakeUpWordResp(int ret, String errorMsg, ArrayList<String> words) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.words = words;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != words) {
			os.write(words, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, false);
		this.errorMsg = is.readString(1, false);
		this.words = (ArrayList<String>) is.read(cache_words, 2, false);
	}

	/**
	 * A single empty string marks the element type as String for the reader decoding tag 2.
	 */
	static ArrayList<String> cache_words = new ArrayList<String>();
	static {
		cache_words.add("");
	}

}
