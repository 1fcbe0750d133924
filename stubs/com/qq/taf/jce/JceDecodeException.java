// Stand-in for the outside JCE codec library (com.qq.taf.jce, Tencent's tag/type binary
// serialisation; no registry serves it). Written from its callers in this project.
package com.qq.taf.jce;

/** A stream that lacks a required field, holds another type than asked for, or ends early. */
public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
