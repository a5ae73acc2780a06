/*
 * Rate-limits three kinds of periodic requests (weather, Google Fit, battery level) by comparing
 * the current time with the last request time kept in a process-wide singleton. Each shouldTrigger
 * method returns true at most once per interval and stamps the time when it does, while the
 * setLast…Now methods let callers stamp the time once data has arrived. Weather adds a retry
 * phase: after a trigger, delayCountRequests is non-zero and later calls retry every 20 minutes
 * until setLastWeatherUpdateTimeNow clears it or the retries run out. The get, init and onDestroy
 * methods manage the singleton and reset its state.
 */
package com.ixmelia.richface.shared.util;

import android.util.Log;

import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.GoogleFitUpdateTime;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;

import java.util.concurrent.TimeUnit;

public final class JobTrigger {

    /**
     * Created eagerly, but get rebuilds it after onDestroy sets it to null, so callers must always
     * go through get.
     */
    private static JobTrigger instance = new JobTrigger();

    private static final String TAG = "JobTrigger";

    private static final long UPDATE_WEATHER_DELAY = TimeUnit.MINUTES.toMillis(20);
    private static final long UPDATE_BATTERY_DELAY = TimeUnit.MINUTES.toMillis(5);
    private static final long UPDATE_FIT_DELAY_IN_MIN = 10;

    private static final int MAX_DELAY_COUNT_REQUESTS = 3;

    private WeatherUpdateTime weatherUpdateTime;
    private GoogleFitUpdateTime lastGoogleFitUpdate;

    private long lastGoogleFitRequestTime;
    private long lastWeatherRequestTime;
    private long lastBatteryRequestTime;


    /**
     * Zero means no weather request is pending; any positive value counts attempts since the last
     * completed update.
     */
    private int delayCountRequests = 0;

    private JobTrigger() {
    }


    public boolean shouldTriggerWeatherRequest() {
        // The enum is looked up again only when the configured name differs from the cached one,
        // so a settings change takes effect on the next check.
        if (weatherUpdateTime == null || !weatherUpdateTime.name().equals(ConfigData.get().weatherUpdateTime)) {
            weatherUpdateTime = WeatherUpdateTime.getTimeByName(ConfigData.get().weatherUpdateTime);
        }

        boolean shouldTrigger;
        if (delayCountRequests > 0) {
            // A request is pending: retry after a short delay, give up after a few attempts
            shouldTrigger = (System.currentTimeMillis() - lastWeatherRequestTime) > UPDATE_WEATHER_DELAY;
            if (shouldTrigger) {
                lastWeatherRequestTime = System.currentTimeMillis();
                // Example: a normal trigger sets the count to 1, and retries more than 20 minutes
                // apart raise it to 2, 3 and then 4; at 4 the limit of 3 is exceeded, so the count
                // resets to 0 and the normal interval resumes from now.
                if (++delayCountRequests > MAX_DELAY_COUNT_REQUESTS) {
                    setLastWeatherUpdateTimeNow();
                }
                Log.d(TAG, "next REQUEST for trigger for weather data: " + UPDATE_WEATHER_DELAY + ",  request count is: " + delayCountRequests);
            }

        } else {
            // getTime is read as seconds, so the enum's value sets the normal spacing between
            // weather requests.
            shouldTrigger = System.currentTimeMillis() - lastWeatherRequestTime
                    > TimeUnit.SECONDS.toMillis(weatherUpdateTime.getTime());

            if (shouldTrigger) {
                delayCountRequests++;
                lastWeatherRequestTime = System.currentTimeMillis();
                Log.d(TAG, "next trigger for weather data: " + ConfigData.get().weatherUpdateTime);
            }
        }

        return shouldTrigger;
    }


    public boolean shouldTriggerGoogleFitRequest() {
        boolean shouldTrigger;

        // The interval is a fixed 10 minutes; the configured googleFitUpdateTime is only written
        // to the log.
        shouldTrigger = (System.currentTimeMillis() - lastGoogleFitRequestTime) > TimeUnit.MINUTES.toMillis(UPDATE_FIT_DELAY_IN_MIN);

        if (shouldTrigger) {
            lastGoogleFitRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for google fit: " + ConfigData.get().googleFitUpdateTime);
        }

        return shouldTrigger;
    }

    public boolean shouldTriggerBatteryRequest() {
        boolean shouldTrigger;
        shouldTrigger = (System.currentTimeMillis() - lastBatteryRequestTime) > UPDATE_BATTERY_DELAY;

        if (shouldTrigger) {
            lastBatteryRequestTime = System.currentTimeMillis();
            Log.d(TAG, "next trigger for battery level: " + TimeUnit.MILLISECONDS.toMinutes(UPDATE_BATTERY_DELAY));
        }

        return shouldTrigger;
    }

    public void setLastGoogleFitUpdateTimeNow() {
        lastGoogleFitRequestTime = System.currentTimeMillis();
    }


    public void setLastWeatherUpdateTimeNow() {
        Log.d(TAG, "setLastWeatherUpdateTimeNow:");
        lastWeatherRequestTime = System.currentTimeMillis();
        delayCountRequests = 0;
    }

    public void setLastBatteryUpdateTimeNow() {
        lastBatteryRequestTime = System.currentTimeMillis();
    }


    public static JobTrigger get() {
        if (instance == null) {
            instance = new JobTrigger();
        }
        return instance;
    }

    public void init() {

        // Zero timestamps make the elapsed time exceed any interval, so the next weather and
        // Google Fit checks fire at once.
        lastWeatherRequestTime = 0;
        lastGoogleFitRequestTime = 0;
        delayCountRequests = 0;
    }

    public void onDestroy() {
        instance = null;
    }


}
