/*
 * Detects a "toss" gesture from accelerometer readings and tells every registered listener, then
 * vibrates for 200 ms. The first registered listener hooks the accelerometer and creates a subject
 * throttled to one event per second. Sensor callbacks push matching readings into that subject,
 * and its subscriber fans out to the listener list. Removing the last listener unhooks the sensor
 * and completes the subject. Registration and removal are both gated by ENABLE.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class TossManager implements SensorEventListener {
    /**
     * When this flag is false, both registerTossListener and unregisterTossListener return at
     * once, so no sensor is hooked and no listener is stored.
     */
    private static final boolean ENABLE = "release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("proguard");
    private static final String TAG = TossManager.class.getSimpleName();
    /**
     * True while the accelerometer listener and the subject are live; it keeps setup and teardown
     * from running twice.
     */
    private boolean registered = false;
    private SensorManager sensorManager;
    /**
     * Created on first registration and completed then nulled when the last listener leaves;
     * onSensorChanged feeds it.
     */
    private PublishSubject tosObservable;

    private Context context;

    private ArrayList<TossListener> tossListeners = new ArrayList<>();

    public TossManager(Context context) {
        // Keeps the application context, which outlives any single activity; the subscriber later
        // uses it to reach the vibrator service.
        this.context = context.getApplicationContext();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * The list accepts duplicates, so a listener added twice gets onToss twice per toss and needs
     * two removals.
     */
    public void registerTossListener(TossListener tossListener) {
        if (!ENABLE)
            return;
        tossListeners.add(tossListener);

        // Only the first registration does setup; later listeners just join the list the existing
        // subscriber iterates.
        if (!tossListeners.isEmpty() && !registered) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            tosObservable = PublishSubject.create();
            // throttleFirst passes the first toss and drops the rest for one second: events at 0
            // ms, 300 ms and 1100 ms give callbacks at 0 ms and 1100 ms.
            tosObservable.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    for (TossListener tossListener : tossListeners) {
                        tossListener.onToss();
                    }
                    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(200);
                }
            });
            registered = true;
        }
    }

    /**
     * Removes one occurrence of the listener; removing an unknown listener leaves the list
     * unchanged, and teardown runs only when the list becomes empty.
     */
    public void unregisterTossListener(TossListener tossListener) {
        if (!ENABLE)
            return;
        tossListeners.remove(tossListener);
        if (tossListeners.isEmpty() && registered) {
            sensorManager.unregisterListener(this);
            // Completing the subject ends the throttled subscription, so a later registration
            // builds a fresh one.
            tosObservable.onCompleted();
            tosObservable = null;
            registered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // strong sideways or downward acceleration with little movement along z counts as a toss
            if ((Math.abs(x) > 17 || y < -17) && Math.abs(z) < 12) {
                tosObservable.onNext(null);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface TossListener {
        void onToss();
    }
}
