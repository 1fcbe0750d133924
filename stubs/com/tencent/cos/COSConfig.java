/*
 * Stand-in for the Tencent Cloud object storage (COS) SDK's client settings. Only the region
 * end point is kept; the local replacement (COSClient) names its folder after it.
 */
package com.tencent.cos;

public class COSConfig {
    private String endPoint = "";

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }
}
