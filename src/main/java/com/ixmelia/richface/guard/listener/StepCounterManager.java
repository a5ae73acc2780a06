/*
 * Listens to the cumulative step counter sensor and keeps a running step total in the shared
 * ConfigData. Each event compares the raw value with ConfigData.previousSteps. The first event,
 * when previousSteps is 0, only records the baseline and sets builtInSteps to 1. Later events add
 * the rise since the last value to builtInSteps, then store the new raw value. The listener
 * receives the raw sensor value, not the total, and register and unregister only log when the
 * device has no step counter.
 */
package com.ixmelia.richface.guard.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.ixmelia.richface.shared.settings.ConfigData;

public class StepCounterManager implements SensorEventListener {
    private static final String TAG = "StepCounterManager";

    private SensorManager sensorManager;
    private Sensor mSensor;
    private CountStepListener mCountStepListener;

    public StepCounterManager(Context context, final CountStepListener mCountStepListener) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            this.mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        this.mCountStepListener = mCountStepListener;
    }

    public void onSensorChanged(SensorEvent event) {
        float value = event.values[0];
        Log.d(TAG, "setStepsValue() called with: value = [" + value + "] and prev steps " + ConfigData.get().previousSteps);

        // set values
        if (ConfigData.get().previousSteps == 0) { //first initialisation
            ConfigData.get().previousSteps = (int) value;
            ConfigData.get().builtInSteps = 1;
        } else {
            //if there is wrong builtinsteps set them to one
            if (ConfigData.get().builtInSteps < 0) {
                ConfigData.get().builtInSteps = 1;
            }
            //add difference between new and old value to built in steps
            if (value <= ConfigData.get().previousSteps) {
                ConfigData.get().previousSteps = (int) value;
            }
            // Example: a stored 1000 and a new value of 1025 give a diff of 25, so builtInSteps
            // rises by 25 and 1025 becomes the stored value.
            float diff = value - ConfigData.get().previousSteps;
            ConfigData.get().builtInSteps += diff;

            //set previous steps with current value of built in sensor
            ConfigData.get().previousSteps = (int) value;
        }

        mCountStepListener.setStepsValue(value);
        Log.d(TAG, "sensor event: " + event.accuracy + " = " + event.values[0]);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.d(TAG, "accuracy changed: " + accuracy);
    }

    public void register() {
        if (mSensor == null) {
            Log.d(TAG, "register() called but step sensor is null");
            return;
        }
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregister() {
        if(sensorManager != null && mSensor != null) {
            sensorManager.unregisterListener(this, mSensor);
        } else {
            Log.d(TAG, "register() called but step sensor is null");
        }
    }
}
