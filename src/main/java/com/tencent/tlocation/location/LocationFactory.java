/*
 * Returns a new TencentLocationImpl as the ILocation implementation on each call.
 */
package com.tencent.tlocation.location;

public class LocationFactory {
private static final String TAG = "LocationFactory";

public static final ILocation createLocationImp() {
    return new TencentLocationImpl();
}
}
