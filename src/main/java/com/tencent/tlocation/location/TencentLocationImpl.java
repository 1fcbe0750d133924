/*
 * Wraps the Tencent location SDK as an ILocation. init builds one request, one listener and one
 * stop runnable. start registers for periodic updates, and each successful fix is copied into a
 * LocationStruct and passed to the callback. A Handler-posted runnable calls stop sixty seconds
 * after the latest start, so listening ends about a minute after the last start. init must run
 * before start, because start returns early while the handler is null.
 */
package com.tencent.tlocation.location;

import android.content.Context;
import android.os.Handler;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.MLog;

public class TencentLocationImpl implements ILocation {
private static final String TAG = "TencentLocationImpl";

/**
 * Set once start has requested updates and cleared by stop; release does not reset it.
 */
private boolean isHasSetListener = false;
private TencentLocationManager locationManager;
private TencentLocationRequest request;
private TencentLocationListener listener;
private ILocation.ILocationUpdated locationUpdated;
private Handler mHandler;
private Runnable mRunnable;

@Override
public void init(Context mContext, ILocation.ILocationUpdated cb) {
  MLog.i("TencentLocationImpl", "init location");
  this.locationUpdated = cb;
  try {
    // If getInstance throws NullPointerException, locationManager stays null, and start, stop and
    // release then skip every SDK call.
    this.locationManager = TencentLocationManager.getInstance(mContext);
  } catch (NullPointerException e) {
    MLog.e("TencentLocationImpl", "location fail and e : " + e.toString());
    e.printStackTrace();
  }
  this.request = TencentLocationRequest.create();
  this.request.setRequestLevel(3);
  this.request.setAllowCache(true);
  // While registered, the SDK is asked for a fix about every 10000 ms, and cached fixes are
  // accepted.
  this.request.setInterval(10000L);
  this.listener = new TencentLocationListener() {
      @Override
      public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
        // Code 0 is the success case. Any other code is only logged with its reason, and the
        // callback is not called.
        if (code == 0) {
          if (TencentLocationImpl.this.locationUpdated != null) {
            LocationStruct r = new LocationStruct();
            r.address = tencentLocation.getAddress();
            r.city = tencentLocation.getCity();
            r.province = tencentLocation.getProvince();
            TencentLocationImpl.this.locationUpdated.onLocationUpdated(r);
          } 
          MLog.v("TencentLocationImpl", "location code " + tencentLocation.getAddress() + " " + tencentLocation.toString());
        } else {
          MLog.v("TencentLocationImpl", "location error " + reason + " code " + code);
        } 
      }

      @Override
      public void onStatusUpdate(String name, int status, String des) {
        MLog.v("TencentLocationImpl", "status update " + name + " " + des);
      }
    };
  // new Handler() binds to the calling thread's Looper, so init must run on a thread with a
  // Looper, and the stop runnable later runs on that thread.
  this.mHandler = new Handler();
  this.mRunnable = new Runnable() {
      @Override
      public void run() {
        TencentLocationImpl.this.stop();
      }
    };
}

@Override
public void update() {}

@Override
public void start() {
  MLog.d("TencentLocationImpl", "start location");
  if (this.mHandler == null) {
    Log.e("TencentLocationImpl", "start error for mHandler is null, check why ????");
    return;
  } 
  // Pending stops are cleared first, so repeated starts push the deadline to sixty seconds after
  // the latest call.
  this.mHandler.removeCallbacks(this.mRunnable);
  // When updates were already requested, the stop is rescheduled here, and the request below is
  // still made again.
  if (this.isHasSetListener) {
    MLog.d("TencentLocationImpl", "has start Location");
    this.mHandler.postDelayed(this.mRunnable, 60000L);
  } 
  if (this.locationManager != null) {
    int error = 0;
    try {
      // The returned SDK status is only logged. An exception is caught and logged, and the flag
      // and stop timer are still set afterwards.
      error = this.locationManager.requestLocationUpdates(this.request, this.listener);
      MLog.d("TencentLocationImpl", "start tencent location error : " + error);
    } catch (Exception e) {
      MLog.d("TencentLocationImpl", "loop is null", e);
    } 
    this.isHasSetListener = true;
    this.mHandler.postDelayed(this.mRunnable, 60000L);
  } 
}

@Override
public void stop() {
  // Unregisters the listener so no more fixes arrive. The timed runnable calls this method.
  MLog.d("TencentLocationImpl", "stop location");
  if (this.locationManager != null) {
    this.locationManager.removeUpdates(this.listener);
    this.isHasSetListener = false;
  } 
}

@Override
public void release() {
  // Also drops the manager and the callback, so a later start makes no SDK request.
  MLog.d("TencentLocationImpl", "release location");
  if (this.locationManager != null) {
    this.locationManager.removeUpdates(this.listener);
    this.locationManager = null;
    this.locationUpdated = null;
  } 
}
}
