/*
 * Sends the phone's current battery level to the watch, either at once through sendBatteryLevelNow
 * or from a WorkManager job that startPeriodic schedules every 15 minutes. Each run of that job
 * lands in doWork, which reads the level from the sticky battery broadcast and hands it to Sender
 * inside a DataMap.
 */
package com.ixmelia.richface.guard.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.shared.util.Sender;

import java.util.concurrent.TimeUnit;

public class BatteryStatusService extends Worker {
    private static final String TAG = "BatteryStatusService";
    private static final boolean DEBUG = false;

    /**
     * Kept from the constructor so that doWork can pass it to the static sender.
     */
    private final Context context;

    public BatteryStatusService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "onStartCommand: ");
        sendBatteryLevelNow(context);
        return Result.success();
    }

    /**
     * Gets the Phone Battery Level and sends to Watch
     */
    public static void sendBatteryLevelNow(Context context) {
        // A null receiver registers nothing and only returns the last sticky battery intent; if
        // that is null, nothing is sent.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            // The raw level extra is sent as it is, or -1 when the extra is missing; it is not
            // divided by the scale extra.
            int battery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            sendBatteryLevel(context, battery);
        }
    }

    /**
     * Sends values from Phone to Wearable
     * @param batteryLevel Battery Level to send
     */
    private static void sendBatteryLevel(Context context, int batteryLevel) {
        Log.d(TAG, "sendBatteryLevel:" + batteryLevel);

        DataMap dataMap = new DataMap();
        dataMap.putLong("dateTime", System.currentTimeMillis());
        dataMap.putInt("KEY_PHONE_BATTERY_LEVEL", batteryLevel);

        Sender.sendDataMap(context, dataMap);
    }

    /**
     * Starts WorkManager process to repeatedly send levels
     */
    public static void startPeriodic(Context context) {
        long repeatInterval = 15;
        PeriodicWorkRequest batteryLevelWorkRequest =
                new PeriodicWorkRequest.Builder(BatteryStatusService.class, repeatInterval, TimeUnit.MINUTES)
                        .addTag(TAG)
                        .build();
        // REPLACE under the unique name TAG means each call cancels any scheduled job and enqueues
        // a new one, so repeated calls keep a single schedule but restart its 15-minute clock.
        WorkManager
                .getInstance()
                .enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, batteryLevelWorkRequest);
    }
}
