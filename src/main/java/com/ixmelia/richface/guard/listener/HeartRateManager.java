/*
 * Takes a one-shot heart rate reading from the device's heart rate sensor and reports it to a
 * HeartRateListener and to the shared ConfigData. register starts listening at the fastest rate,
 * marks the read as in progress and posts a 30-second timeout. The first positive value
 * unregisters the listener, while zero or negative values are reported as 0 and listening goes on.
 * unRegister clears both the local inProcess flag and ConfigData.readingHeartRate. When the device
 * has no heart rate sensor, register only clears the reading flag and returns.
 */
package com.ixmelia.richface.guard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import com.ixmelia.richface.shared.settings.ConfigData;

import java.util.concurrent.TimeUnit;

public class HeartRateManager implements SensorEventListener {
    private static final String TAG = "HeartRateManager";

    /**
     * 30 seconds in milliseconds: the longest a read waits for a positive value before the timeout
     * unregisters the listener.
     */
    private static final long DELAY_TIME = TimeUnit.SECONDS.toMillis(30);

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private HeartRateListener mHeartRateListener;
    private boolean inProcess;
    // Uses the Looper of the thread that builds the manager, which register() runs on too.
    private final Handler timeoutHandler = new Handler();
    private final Runnable timeout = () -> {
        Log.d(TAG, "unregister heart rate sensor after some time");
        unRegister();
    };

    public HeartRateManager(Context context, final HeartRateListener mHeartRateListener) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            this.mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        }
        this.mHeartRateListener = mHeartRateListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.d(TAG, "onSensorChanged() called with: event = [" + event + "]");
        float heartRate = event.values[0];
        // Non-positive readings are stored and reported as 0 without ending the read, so the
        // sensor keeps running until a positive value arrives or the timeout fires.
        if(heartRate <= 0) {
            heartRate = 0;
        } else {
            unRegister();
        }
        // The cast drops the fraction, so 72.6 is stored as 72 in ConfigData, while the listener
        // still gets the float unchanged.
        ConfigData.get().heartRate = (int) heartRate;
        mHeartRateListener.setHearRateValue(heartRate);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "accuracy changed: " + accuracy);
    }

    public void register() {
        Log.d(TAG, "register: HeartRateManager");
        if (mSensor == null) {
            Log.d(TAG, "register() called but heart rate is null!");
            ConfigData.get().readingHeartRate = false;
            return;
        }
        inProcess = true;
        ConfigData.get().readingHeartRate = true;
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_FASTEST);

        // Timeout for a read that gets no positive value. The timeout of an earlier read is
        // cancelled first, so it cannot end this one.
        timeoutHandler.removeCallbacks(timeout);
        timeoutHandler.postDelayed(timeout, DELAY_TIME);
    }

    public void unRegister() {
        inProcess = false;
        ConfigData.get().readingHeartRate = false;
        if (mSensorManager != null && mSensor != null) {
            Log.d(TAG, "unRegister: HeartRateManager");
            mSensorManager.unregisterListener(this, mSensor);
        } else {
            Log.d(TAG, "unRegister() called but sensor manager or sensor is null!");
        }
    }

    public boolean isAvailable() {
        return mSensor != null;
    }

    public boolean isInProcess() {
        return inProcess;
    }
}
