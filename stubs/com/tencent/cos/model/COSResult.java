/*
 * Stand-in for the Tencent Cloud object storage (COS) SDK's base result: code 0 is success,
 * msg tells what happened.
 */
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
