/*
 * Stand-in for the Tencent Cloud object storage (COS) SDK's upload result: where the stored
 * file can be fetched.
 */
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
    public String url;
    public String access_url;
    public String source_url;
    public String resource_path;
}
