/*
 * Chooses whether the watch fetches weather itself or asks the paired phone for it. startJobNow
 * leads to updateWeatherData. On Wear 2 that method runs a one-time local UpdateWeatherService
 * when the phone lacks the Play Store, or when the watch has a network connection and location
 * permission. Otherwise it sends a weather request to the phone, and other watches always ask the
 * phone. retrieveDataFromWearDevice skips all these checks and starts the local service directly.
 */
package com.ixmelia.richface.guard.job;

import android.content.Context;
import android.util.Log;

import com.ixmelia.richface.guard.util.WearDeviceUtil;
import com.ixmelia.richface.shared.device.DeviceUtil;
import com.ixmelia.richface.shared.permission.PermissionUtil;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

public class WeatherUpdateJobManager {

    public static final String TAG = WeatherUpdateJobManager.class.getSimpleName();

    public static void startJobNow(Context context) {
        updateWeatherData(context);
    }

    public static void retrieveDataFromWearDevice() {
        UpdateWeatherService.startOneTime(false);
    }

    private static void updateWeatherData(Context context) {
        if (WearDeviceUtil.isWear2()) {
            if (!WearDeviceUtil.isPlayStoreOnPhone(context)) {
                Log.d(TAG, "Update weather for non Android phones. Started local worker.");
                UpdateWeatherService.startOneTime(false);
            } else if (DeviceUtil.isConnect(context) && PermissionUtil.hasLocationPermission(context)) {
                Log.d(TAG, "Network connected and has location permission. Started local worker.");
                UpdateWeatherService.startOneTime(false);
            } else {
                Log.d(TAG, "Try request weather data from phone. Again!");
                sendRequestUpdateWeatherAction(context);
            }
        } else {
            Log.d(TAG, "trying to fetch a weather for wear1 ...");
            sendRequestUpdateWeatherAction(context);
        }
    }

    private static void sendRequestUpdateWeatherAction(Context context) {
        Log.d(TAG, "Send weather request to the phone.");
        Sender.sendRequestForWeatherData(context);
    }

}
