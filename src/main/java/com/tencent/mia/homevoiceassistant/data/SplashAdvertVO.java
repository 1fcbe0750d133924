/*
 * Holds one splash advert from the server: parseFrom copies each OpeningAdvertisingInfo field into
 * the matching public field and returns this for chaining.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.OpeningAdvertisingInfo;

/**
 * 闪屏广告
 */

public class SplashAdvertVO implements BaseVO<OpeningAdvertisingInfo> {
    public String id = "";
    public String sResourceUrl = "";
    public String sClickUrl = "";
    public int minJceVersion = 0;
    public int priority = 0;
    public long validTimeStart = 0;
    public long validTimeEnd = 0;
    public long inValidTime = 0;
    public long resourceType = 0;

    @Override
    public SplashAdvertVO parseFrom(OpeningAdvertisingInfo tdo) {
        id = tdo.id;
        sResourceUrl = tdo.sResourceUrl;
        sClickUrl = tdo.sClickUrl;
        minJceVersion = tdo.minJceVersion;
        priority = tdo.priority;
        // Both validity bounds are multiplied by 1000 in long arithmetic, so 5 becomes 5000;
        // inValidTime is copied without scaling.
        validTimeStart = tdo.validTimeStart * 1000L;
        validTimeEnd = tdo.validTimeEnd * 1000L;
        inValidTime = tdo.inValidTime;
        resourceType = tdo.resourceType;
        return this;
    }
}
