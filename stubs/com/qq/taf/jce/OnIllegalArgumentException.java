// Stand-in for the outside JCE codec library (com.qq.taf.jce, Tencent's tag/type binary
// serialisation; no registry serves it). Written from its callers in this project.
package com.qq.taf.jce;

import java.nio.ByteBuffer;

/**
 * Told when JceOutputStream cannot grow its buffer: the exception, the buffer so far, the bytes
 * that were asked for and the capacity that was tried.
 */
public abstract class OnIllegalArgumentException {

    public abstract void onException(IllegalArgumentException e, ByteBuffer bs, int oldLen, int newLen);
}
