/*
 * A WorkManager worker that fetches the current weather for the device location and passes it on.
 * The static start methods enqueue it as unique work under the name TAG with the REPLACE policy,
 * either once with a phone flag or periodically at the configured interval. doWork first shows a
 * foreground notification, then fetches the weather and saves the update time. With the flag set,
 * it sends JSON to the wear side and posts an event; otherwise it stores the data in the shared
 * ConfigData and sends the timestamp. A null result asks for a retry, and an exception ends in
 * failure.
 */
package com.ixmelia.richface.shared.weather.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixmelia.richface.shared.R;
import com.ixmelia.richface.shared.event.OnWeatherChangeEvent;
import com.ixmelia.richface.shared.location.LocationUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;
import com.ixmelia.richface.shared.util.JobTrigger;
import com.ixmelia.richface.shared.util.Sender;
import com.ixmelia.richface.shared.weather.WeatherUtil;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * {@link Worker} which is handling the update of the weather data.
 */
public class UpdateWeatherService extends Worker {

    /**
     * Used as the log tag, the work tag, the unique work name and the notification channel name,
     * so all enqueued requests share one unique slot.
     */
    private static final String TAG = "UpdatePhoneWeatherSrv";
    private final Context context;

    /**
     * Fixed ID, so each run's foreground notification replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 10001;
    /**
     * The channel is created on first use by createNotificationChannel, and later runs reuse it.
     */
    private static final String CHANNEL_ID = "UpdateWeather";

    public UpdateWeatherService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "doWork: STARTING JOB..");

        // On Android O and later, a notification posted to a channel that does not exist is not
        // shown, so the channel is created before the builder uses CHANNEL_ID.
        createNotificationChannel();

        /*
         * Display notification so we can stay in the foreground
         * and thus work can run in the background.
         */
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Updating weather data ...")
                .build();
        ForegroundInfo foregroundInfo = new ForegroundInfo(NOTIFICATION_ID, notification);
        // Asynchronous; the returned future is not awaited, so the weather fetch starts at once.
        setForegroundAsync(foregroundInfo);

        Location location = LocationUtil.retrieveLocation(context);

        // The key must match the one written in startOneTime. Periodic requests carry no input
        // data, so they read the default false and take the else branch.
        boolean fromPhone = getInputData().getBoolean("FIT_DATA_FROM_PHONE", false);

        try {
            CurrentWeatherData currentWeatherData = WeatherUtil.getWeather(context, location);

            // Returning here skips saving the timestamp, so a failed fetch does not look like a
            // fresh update. WorkManager reschedules the run with backoff.
            if (currentWeatherData == null) {
                return Result.retry();
            }

            // Saved before the branch, so both the phone path and the wear path record the time of
            // a successful fetch.
            PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());

            if (fromPhone) {
                Sender.sendWeatherDataToWear(context, WeatherUtil.getConvertedCurrentWeatherDataAsJson(currentWeatherData));
                EventBus.getDefault().post(new OnWeatherChangeEvent());
            } else {
                // Writes the shared singleton that other code reads for the latest weather.
                ConfigData.get().currentWeatherData = currentWeatherData;

                // A second currentTimeMillis call, so the sent value can differ by a few
                // milliseconds from the one saved above.
                Sender.sendData(context, "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                JobTrigger.get().setLastWeatherUpdateTimeNow();
                PreferencesUtil.savePrefs(context, "INVALIDATE_ONLY_WEAR", new Date().getTime());
            }
        } catch (Exception e) {
            // Any exception, including one from sending, gives failure without a retry, even if
            // the timestamp was already saved.
            e.printStackTrace();
            return Result.failure();
        }
        return Result.success();
    }

    /**
     * Starts one time execution of the {@link UpdateWeatherService}.
     *
     * @param fromPhone whether the fetched weather data is sent on to the wear device.
     */
    public static void startOneTime(boolean fromPhone) {
        Data data = new Data.Builder()
                .putBoolean("FIT_DATA_FROM_PHONE", fromPhone)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateWeatherService.class)
                .addTag(TAG)
                .setInputData(data)
                .setConstraints(constraints)
                .build();

        // REPLACE cancels any queued or running work under TAG, so repeated calls keep only the
        // newest request.
        WorkManager.getInstance().enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Starts periodic execution of the {@link UpdateWeatherService}.
     *
     * @param context used to read the configured update interval.
     */
    public static void startPeriodic(Context context) {
        // getTime() is read as seconds below. WorkManager raises any interval shorter than its
        // 15-minute minimum to that minimum.
        WeatherUpdateTime weatherUpdateTime = WeatherConstants.getInstance().getUpdateTime(context);

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(UpdateWeatherService.class,
                weatherUpdateTime.getTime(), TimeUnit.SECONDS)
                .addTag(TAG)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance().enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }


    /**
     * @return the notification channel
     */
    private NotificationChannel createNotificationChannel() {
        // Below Android O, getNotificationChannel returns null and no channel is created, so this
        // method returns null there.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
        if (channel == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = new NotificationChannel(CHANNEL_ID, TAG, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
        }
        return channel;
    }
}
