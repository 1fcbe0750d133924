/*
 * Wraps one MediaOperation under tag 0. The nested struct is written without a null check and is
 * required when read, and opTemplate tells the stream which struct type to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 媒体操作通知
*/
public final class MediaOperationNotify extends JceStruct {
	public MediaOperation op = null;

	public MediaOperationNotify() {
	}

	public MediaOperationNotify(MediaOperation op) {
		this.op = op;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.op, 0);
	}

	static MediaOperation opTemplate = new MediaOperation();

	public void readFrom(JceInputStream _is) {
		this.op = (MediaOperation) _is.read(opTemplate, 0, true);
	}
}
