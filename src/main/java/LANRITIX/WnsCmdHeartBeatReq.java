/*
 * Encodes the heartbeat as a JCE struct: ptime goes under tag 0, the optional connection struct
 * under tag 1 and scene under tag 2. The primitive fields are always written, and a missing tag
 * leaves each of them at its current value.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Heartbeat: the time of the last push seen, the connection state and the scene asking.
 */
public final class WnsCmdHeartBeatReq extends JceStruct {

	public int ptime = 0;
	public SdkConnMgrInfo conn_info = null;
	public byte scene = 0;

	public WnsCmdHeartBeatReq() {
	}

	public WnsCmdHeartBeatReq(int ptime, SdkConnMgrInfo conn_info, byte scene) {
		this.ptime = ptime;
		this.conn_info = conn_info;
		this.scene = scene;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ptime, 0);
		// A null conn_info skips tag 1 only; scene is still written under tag 2 afterwards.
		if (null != this.conn_info) {
			_os.write(this.conn_info, 1);
		}
		_os.write(this.scene, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.ptime = _is.read(this.ptime, 0, false);
		this.conn_info = (SdkConnMgrInfo) _is.read(cache_conn_info, 1, false);
		this.scene = _is.read(this.scene, 2, false);
	}

	/**
	 * This class keeps its own prototype for decoding tag 1, separate from the one in
	 * WnsCmdHandShakeReq.
	 */
	static SdkConnMgrInfo cache_conn_info = new SdkConnMgrInfo();
}
