/*
 * Stand-in for the Tencent Map location SDK's location fix (device location). Plain stand-in:
 * holds the place names of a fix; the stand-in manager never produces one.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getAddress();

    String getCity();

    String getProvince();
}
