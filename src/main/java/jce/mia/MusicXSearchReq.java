/*
 * Carries a keyword with a page index and page size as JCE tags 0 to 2; keyword is the only field
 * readFrom demands.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXSearchReq extends JceStruct
{
	public MusicXSearchReq()
	{
		keyword = "";
		pageIndex = 0;
		// A fresh request asks for pages of 10. readFrom keeps that value when tag 2 is absent,
		// because the current value is passed as the fallback.
		pageSize = 10;
	}

	public MusicXSearchReq(String keyword, int pageIndex, int pageSize)
	{
		this.keyword = "";
		this.pageIndex = 0;
		this.pageSize = 10;
		this.keyword = keyword;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(keyword, 0);
		jceoutputstream.write(pageIndex, 1);
		jceoutputstream.write(pageSize, 2);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		keyword = jceinputstream.readString(0, true);
		pageIndex = jceinputstream.read(pageIndex, 1, false);
		pageSize = jceinputstream.read(pageSize, 2, false);
	}

	public String keyword;
	public int pageIndex;
	public int pageSize;
}
