/*
 * Request struct with two strings, categoryId and categoryName, then three ints, mediaType, pageNo
 * and pageSize, at JCE tags 0 to 4. Every field is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmAlbumBriefListByCategoryIdReq extends JceStruct {

	public GetNetfmAlbumBriefListByCategoryIdReq() {
		this.categoryId = "";

		this.categoryName = "";

		this.mediaType = 0;

		this.pageNo = 0;

		this.pageSize = 0;
	}

	public GetNetfmAlbumBriefListByCategoryIdReq(String categoryId,
			String categoryName, int mediaType, int pageNo, int pageSize) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.mediaType = mediaType;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public void writeTo(JceOutputStream os) {
		// The strings are written only when non-null, so a null categoryId leaves tag 0 out
		// entirely.
		if (null != this.categoryId) {
			os.write(this.categoryId, 0);
		}
		if (null != this.categoryName) {
			os.write(this.categoryName, 1);
		}
		// The ints are always written, including zero; no range check is made on pageNo or
		// pageSize.
		os.write(this.mediaType, 2);
		os.write(this.pageNo, 3);
		os.write(this.pageSize, 4);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Each int read passes its current value as the default, so a missing tag keeps 0 from the
		// no-argument constructor.
		this.categoryId = is.readString(0, false);

		this.categoryName = is.readString(1, false);

		this.mediaType = is.read(this.mediaType, 2, false);

		this.pageNo = is.read(this.pageNo, 3, false);

		this.pageSize = is.read(this.pageSize, 4, false);

	}

	public String categoryId;

	public String categoryName;

	public int mediaType;

	public int pageNo;

	public int pageSize;

}
