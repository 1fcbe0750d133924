/*
 * Encodes a paged search request as JCE tags 0 to 6: an int domain, a string-to-string conditions
 * map, offset, page id, page size, policy and media type. Domain and conditions are required when
 * reading. The five paging and filter ints are optional, and writeTo writes every field without
 * null checks.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SearchReq extends JceStruct {
	static int domainDefault;
	static Map<String, String> conditionsDefault;
	static int mediaTypeDefault;
	public int domain;
	public Map<String, String> conditions;
	public int offset;
	public int pageId;
	public int numPerPage;

	public int policy;

	public int mediaType;

	static {
		domainDefault = 0;
		conditionsDefault = new HashMap();
		// The single empty-string pair is only a type prototype for decoding the map at tag 1.
		conditionsDefault.put("", "");
		mediaTypeDefault = 0;
	}

	public SearchReq() {
		this.domain = 0;
		this.conditions = null;
		this.offset = 0;
		this.pageId = 0;
		// Page size defaults to 30. Because readFrom passes the current value as the fallback, a
		// new instance decoded without tag 4 keeps 30, while offset, pageId, policy and mediaType
		// stay 0.
		this.numPerPage = 30;

		this.policy = 0;

		this.mediaType = 0;
	}

	public SearchReq(int domain, Map<String, String> conditions, int offset,
			int pageId, int numPerPage, int policy, int mediaType) {
		this.domain = 0;
		this.conditions = null;
		this.offset = 0;
		this.pageId = 0;
		this.numPerPage = 30;

		this.policy = 0;

		this.mediaType = 0;
		this.domain = domain;
		this.conditions = conditions;
		this.offset = offset;
		this.pageId = pageId;
		this.numPerPage = numPerPage;
		this.policy = policy;
		this.mediaType = mediaType;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.domain, 0);
		stream.write(this.conditions, 1);
		stream.write(this.offset, 2);
		stream.write(this.pageId, 3);
		stream.write(this.numPerPage, 4);
		stream.write(this.policy, 5);
		stream.write(this.mediaType, 6);
	}

	public void readFrom(JceInputStream stream) {
		this.domain = stream.read(this.domain, 0, true);
		this.conditions = ((Map) stream.read(conditionsDefault, 1,
				true));
		this.offset = stream.read(this.offset, 2, false);
		this.pageId = stream.read(this.pageId, 3, false);
		this.numPerPage = stream.read(this.numPerPage, 4, false);
		this.policy = stream.read(this.policy, 5, false);
		this.mediaType = stream.read(this.mediaType, 6, false);
	}
}
