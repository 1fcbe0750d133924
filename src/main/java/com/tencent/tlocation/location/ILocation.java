/*
 * Defines a location source that is initialized with a context and listener, then started,
 * stopped, updated and released.
 */
package com.tencent.tlocation.location;

import android.content.Context;

public interface ILocation {
    interface ILocationUpdated {
        void onLocationUpdated(LocationStruct value);
    }
    void init(Context mContext, ILocationUpdated cb);

    void update();

    void start();

    void stop();

    void release();
}
