// Stand-in for the WNS log-report struct of the same name (QMF_LOG):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_LOG;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's push that asks for the log; its callers read no field of it.
 */
public final class WnsCmdLogUploadReq extends JceStruct {

	public WnsCmdLogUploadReq() {
	}

	public void writeTo(JceOutputStream _os) {
	}

	public void readFrom(JceInputStream _is) {
	}
}
