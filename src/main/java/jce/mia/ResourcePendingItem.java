/*
 * Encodes a pending resource entry as a JCE struct: type at tag 0, a string-to-string conditions
 * map at tag 1, setId and resId at tags 2 and 3, and order at tag 4. Every tag is optional on
 * read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ResourcePendingItem extends JceStruct {
	static Map<String, String> conditionsDefault;
	public int type;
	public Map<String, String> conditions;
	public String setId;
	public String resId;
	public int order;

	static {
		// The single empty-string entry serves only as a type prototype, telling the decoder that
		// the map holds string keys and string values.
		conditionsDefault = new HashMap();
		conditionsDefault.put("", "");
	}

	public ResourcePendingItem() {
		// -1 survives decoding when tag 0 is absent, because readFrom passes the field's current
		// value back as the fallback.
		this.type = -1;
		this.conditions = null;

		this.setId = "";
		this.resId = "";
		this.order = 0;
	}

	public ResourcePendingItem(int type, Map<String, String> conditions,
			String setId, String resId, int order) {
		this.type = -1;
		this.conditions = null;

		this.setId = "";
		this.resId = "";
		this.order = 0;
		this.type = type;
		this.conditions = conditions;
		this.setId = setId;
		this.resId = resId;
		this.order = order;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.type, 0);
		if (this.conditions != null)
			stream.write(this.conditions, 1);
		if (this.setId != null)
			stream.write(this.setId, 2);
		if (this.resId != null)
			stream.write(this.resId, 3);
		stream.write(this.order, 4);
	}

	public void readFrom(JceInputStream stream) {
		this.type = stream.read(this.type, 0, false);
		this.conditions = ((Map) stream.read(conditionsDefault, 1,
				false));
		this.setId = stream.readString(2, false);
		this.resId = stream.readString(3, false);
		this.order = stream.read(this.order, 4, false);
	}
}
