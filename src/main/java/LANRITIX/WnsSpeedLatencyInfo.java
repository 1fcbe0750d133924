/*
 * Encodes four latency figures as a JCE struct under tags 0 to 3. All four are written every time
 * and read as optional, so a missing tag keeps the field's current value.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Milliseconds a speed test took to connect, to send, to get the reply started and to receive it.
 */
public final class WnsSpeedLatencyInfo extends JceStruct {

	public long conect = 0;
	public long upstream = 0;
	public long accepy = 0;
	public long downstram = 0;

	public WnsSpeedLatencyInfo() {
	}

	public WnsSpeedLatencyInfo(long conect, long upstream, long accepy, long downstram) {
		this.conect = conect;
		this.upstream = upstream;
		this.accepy = accepy;
		this.downstram = downstram;
	}

	/**
	 * The tag order is fixed: conect 0, upstream 1, accepy 2, downstram 3. Reordering these would
	 * change the meaning on the wire.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.conect, 0);
		_os.write(this.upstream, 1);
		_os.write(this.accepy, 2);
		_os.write(this.downstram, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.conect = _is.read(this.conect, 0, false);
		this.upstream = _is.read(this.upstream, 1, false);
		this.accepy = _is.read(this.accepy, 2, false);
		this.downstram = _is.read(this.downstram, 3, false);
	}
}
