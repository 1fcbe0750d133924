/*
 * Returns a page of search hits as a JCE struct. It holds a required return code at tag 0, then an
 * optional error message, a list of Record entries, the total count, the page id and the page size
 * at tags 1 to 5.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchResp extends JceStruct {
	static ArrayList<Record> recordsDefault;
	public int ret;
	public String errorMsg;
	public ArrayList<Record> records;
	public int total;

	public int pageId;

	public int numPerPage;

	static {
		recordsDefault = new ArrayList();

		// The single default Record is the element prototype that lets the decoder build Record
		// structs for tag 2.
		Record record = new Record();
		recordsDefault.add(record);
	}

	public SearchResp() {
		this.ret = 0;
		this.errorMsg = "";
		this.records = null;
		this.total = 0;

		this.pageId = 0;

		this.numPerPage = 0;
	}

	public SearchResp(int ret, String errorMsg, ArrayList<Record> records,
			int total, int pageId, int numPerPage) {
		this.ret = 0;
		this.errorMsg = "";
		this.records = null;
		this.total = 0;

		this.pageId = 0;

		this.numPerPage = 0;
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.records = records;
		this.total = total;
		this.pageId = pageId;
		this.numPerPage = numPerPage;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.ret, 0);
		// A null message or record list is left out of the output, matching the optional reads of
		// tags 1 and 2.
		if (this.errorMsg != null)
			stream.write(this.errorMsg, 1);
		if (this.records != null)
			stream.write(this.records, 2);
		stream.write(this.total, 3);
		stream.write(this.pageId, 4);
		stream.write(this.numPerPage, 5);
	}

	public void readFrom(JceInputStream stream) {
		this.ret = stream.read(this.ret, 0, true);
		this.errorMsg = stream.readString(1, false);
		this.records = ((ArrayList) stream.read(recordsDefault, 2,
				false));
		this.total = stream.read(this.total, 3, false);
		this.pageId = stream.read(this.pageId, 4, false);
		this.numPerPage = stream.read(this.numPerPage, 5, false);
	}
}
