/*
 * Reports the state of one resource as a JCE struct: page number, resource id, elapsed time as a
 * long, a status code and a volume, at tags 0 to 4. Only resId is skipped when null, and all five
 * tags are optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResourceStatusNotify extends JceStruct {
	public int pageNo;
	public String resId;
	public long elapse;
	public int stat;
	public int volume;

	public ResourceStatusNotify() {
		this.pageNo = 0;
		this.resId = "";
		this.elapse = 0L;
		this.stat = 0;
		this.volume = 0;
	}

	public ResourceStatusNotify(int pageNo, String resId, long elapse,
			int stat, int volume) {
		this.pageNo = 0;
		this.resId = "";
		this.elapse = 0L;
		this.stat = 0;
		this.volume = 0;
		this.pageNo = pageNo;
		this.resId = resId;
		this.elapse = elapse;
		this.stat = stat;
		this.volume = volume;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.pageNo, 0);
		if (this.resId != null)
			stream.write(this.resId, 1);
		stream.write(this.elapse, 2);
		stream.write(this.stat, 3);
		stream.write(this.volume, 4);
	}

	public void readFrom(JceInputStream stream) {
		// An absent numeric tag keeps the value already in the field rather than resetting it,
		// because that value is passed in as the fallback.
		this.pageNo = stream.read(this.pageNo, 0, false);
		this.resId = stream.readString(1, false);
		this.elapse = stream.read(this.elapse, 2, false);
		this.stat = stream.read(this.stat, 3, false);
		this.volume = stream.read(this.volume, 4, false);
	}
}
