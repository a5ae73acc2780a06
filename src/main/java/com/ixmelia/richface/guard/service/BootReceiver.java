package com.ixmelia.richface.guard.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixmelia.richface.shared.fit.service.GoogleFitUpdateService;
import com.ixmelia.richface.shared.weather.service.UpdateWeatherService;

/**
 * Pushes battery, weather and Fit data to the watch on every broadcast it receives, whatever the
 * intent action.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Send phone battery level to watch
        BatteryStatusService.sendBatteryLevelNow(context);

        // Push weather data to watch
        UpdateWeatherService.startOneTime(true);

        // Push Fit data to watch
        GoogleFitUpdateService.startServiceFromPhone();
    }
}
