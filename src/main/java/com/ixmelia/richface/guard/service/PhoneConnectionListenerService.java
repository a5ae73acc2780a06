/*
 * Runs on the phone and answers the watch over the Wearable Data Layer. Messages are dispatched by
 * path to weather, fitness and battery updates or to opening a phone screen, and settings data
 * items are copied into local preferences. The battery job is rescheduled through
 * BatteryStatusService.startPeriodic when capabilities change, when the watch face starts, and
 * when the watch asks for battery data. After settings are saved, an EventBus event lists the
 * changed keys so other parts of the app can react.
 */
package com.ixmelia.richface.guard.service;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.ixmelia.richface.guard.activity.GoogleFitActivity;
import com.ixmelia.richface.guard.activity.MainActivity;
import com.ixmelia.richface.guard.event.OnSettingsChangeEvent;
import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneConnectionListenerService extends WearableListenerService {
    private static final String TAG = "PhoneConnListService";

    @Override
    public void onCreate() {
        Log.d(TAG, " onCreate ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, " onDestroy ");
        super.onDestroy();
    }

    /**
     * Starts the phone's Battery level checker
     */
    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        // Any capability change, whatever it contains, schedules the periodic battery job; since
        // that job uses REPLACE, repeated changes do not stack copies.
        super.onCapabilityChanged(capabilityInfo);
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");

        BatteryStatusService.startPeriodic(this);
    }

    @Override
    public void onMessageReceived(@NonNull MessageEvent messageEvent) {
        Log.d(TAG, " onMessageReceived - received msg from wearable " + messageEvent.getPath());
        Intent startActivityIntent;

        // Paths not listed here are ignored, with only the log line above.
        switch (messageEvent.getPath()) {
            case "/guard_wear_request_weather":
                UpdateWeatherService.startOneTime(true);
                break;
            case "/guard_wear_request_google_fit":
                GoogleFitUpdateService.startServiceFromPhone();
                break;
            case "/guard_wear_open_google_fit_on_phone":
                startActivityIntent = new Intent(this, GoogleFitActivity.class);
                // NEW_TASK is needed because a service has no activity task to start the screen
                // into.
                startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startActivityIntent);
                break;
            case "/guard_wear_start_watchface":
                startServices();
                break;
            // Stopping only logs; the periodic battery job scheduled on start keeps running.
            case "/guard_wear_stop_watchface":
                stopServices();
                break;
            case "/guard_wear_open_settings_on_phone":
                startActivityIntent = new Intent(this, MainActivity.class);
                startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startActivityIntent);
                break;
            case "/guard_wear_phone_battery_data":
                // Sends one reading at once, then makes sure the 15-minute job exists for later
                // readings.
                BatteryStatusService.sendBatteryLevelNow(this);
                BatteryStatusService.startPeriodic(this);
        }
    }

    private void stopServices() {
        Log.d(TAG, "stopServices: ");
    }

    private void startServices() {
        Log.d(TAG, "startServices: ");

        // Schedules the periodic battery job and requests a forced weather update, the same pair
        // the watch can also trigger separately.
        startBatteryService();
        startWeatherService();
    }

    private void startWeatherService() {
        UpdateWeatherService.startOneTime(true);
    }

    private void startBatteryService() {
        BatteryStatusService.startPeriodic(this);
    }


    @Override
    public void onDataChanged(@NonNull DataEventBuffer dataEvents) {
        Log.d(TAG, "onDataChanged() called with: dataEvents = [" + dataEvents + "]");
        for (DataEvent dataEvent : dataEvents) {
            // Only changed items are handled; deletions are skipped.
            if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {

                DataItem item = dataEvent.getDataItem();
                Log.d(TAG, "onDataChanged: path: " + item.getUri().getPath());

                // Only the settings path is read; each key is written to preferences under the
                // same name, with its value as stored in the DataMap.
                if ("/guard_wear_settings_data".equals(item.getUri().getPath())) {
                    DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                    List<String> changedKeys = new ArrayList<>();
                    for (String key : dataMap.keySet()) {
                        Log.d(TAG, "onDataChanged: Key:" + key + ", Value: " + dataMap.get(key));
                        PreferencesUtil.savePrefs(this, key, dataMap.get(key));
                        changedKeys.add(key);
                    }
                    // One event is posted per settings item, after all its keys are saved, so
                    // listeners read the new values; an empty map still posts an event with an
                    // empty list.
                    EventBus.getDefault().post(new OnSettingsChangeEvent(changedKeys));
                }
            }
        }
    }

}
