/*
 * Sends this app's outgoing wearable traffic through WearConnectionHelper as fire-and-forget
 * asynchronous calls that return nothing to the caller. Settings values travel as DataMaps on one
 * shared data path, while commands, data pushes and requests travel as messages on fixed paths,
 * often with an empty DataMap because the path alone carries the meaning. Only
 * sendGoogleFitDataToWear and sendWeatherDataToWear pass false to getInstance; every other
 * connection call passes true. sendRequestToOpenWearStore instead starts an activity on the remote
 * device that opens this app's store listing.
 */
package com.ixmelia.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.wearable.DataMap;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.preference.TypeUtil;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Sender {
    /**
     * Static, so a single worker thread is shared by every remote activity start in the process.
     */
    private static final Executor REMOTE_ACTIVITY_EXECUTOR = Executors.newSingleThreadExecutor();

    private Sender() {

    }

    /**
     * Send data to phone device
     */
    public static void sendDataToPhone(Context context, String key, Object value) {
        // Only delegates, so both entry points write to the same data path.
        sendData(context, key, value);
    }

    public static void sendData(Context context, String key, Object value) {
        DataMap dataMap = new DataMap();
        // The value is stored under the caller's key, giving a one-entry map.
        TypeUtil.saveObject(dataMap, key, value);

        // This path matches sendDataMap, so the receiver handles one-key and multi-key settings
        // maps the same way.
        WearConnectionHelper.getInstance(true)
                .sendDataMapAsync(context, dataMap, "/guard_wear_settings_data");
    }

    /**
     * Lets a caller send several settings in one map instead of one call per key.
     */
    public static void sendDataMap(Context context, DataMap dataMap) {
        WearConnectionHelper.getInstance(true)
                .sendDataMapAsync(context, dataMap, "/guard_wear_settings_data");
    }

    public static void startWatchFaceActionDataMap(Context context) {
        // An empty map: the receiver acts on the path alone.
        WearConnectionHelper.getInstance(true)
                .sendMessageAsync(context, new DataMap(), "/guard_wear_start_watchface");
    }

    public static void stopWatchFaceActionDataMap(Context context) {
        WearConnectionHelper.getInstance(true)
                .sendMessageAsync(context, new DataMap(), "/guard_wear_stop_watchface");
    }

    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        // This and sendWeatherDataToWear are the only senders that pass false here.
        WearConnectionHelper.getInstance(false)
                .sendMessageAsync(context, dataMap, "/guard_wear_google_fit_data");
    }

    public static void sendWeatherDataToWear(Context context, String jsonData) {
        DataMap dataMap = new DataMap();
        // The JSON text goes under the WEATHER_DATA key, which the receiving side must read by
        // that exact name.
        TypeUtil.saveObject(dataMap, "WEATHER_DATA", jsonData);
        WearConnectionHelper.getInstance(false)
                .sendMessageAsync(context, dataMap, "/guard_wear_weather_data");
    }

    public static void sendRequestForGoogleFitData(Context context) {
        // Requests carry no payload; the reply, if any, arrives through the matching data path.
        DataMap dataMap = new DataMap();

        WearConnectionHelper.getInstance(true)
                .sendMessageAsync(context, dataMap, "/guard_wear_request_google_fit");
    }

    public static void sendRequestForWeatherData(Context context) {
        WearConnectionHelper.getInstance(true)
                .sendMessageAsync(context, new DataMap(), "/guard_wear_request_weather");
    }

    public static void sendRequestToOpenSettingsInPhone(Context context) {
        WearConnectionHelper.getInstance(true)
                .sendMessageAsync(context, new DataMap(), "/guard_wear_open_settings_on_phone");
    }

    /**
     * Asks the phone app to open its Google Fit screen, where the user signs in.
     */
    public static void sendRequestToOpenGoogleFitOnPhone(Context context) {
        WearConnectionHelper.getInstance(true)
                .sendMessageAsync(context, new DataMap(), GoogleFitConstants.OPEN_GOOGLE_FIT_AUTHENTICATION_PATH);
    }

    public static void sendBatteryLevelRequest(Context context) {
        WearConnectionHelper.getInstance(true)
                .sendMessageAsync(context, new DataMap(), "/guard_wear_phone_battery_data");
    }

    /**
     * Send an Intent with an action of ACTION_VIEW and a URI to open Google Play in remote device.
     */
    public static void sendRequestToOpenWearStore(Context context) {
        RemoteActivityHelper remoteActivityHelper;

        // Every call shares one single-thread executor for the remote activity start.
        remoteActivityHelper = new RemoteActivityHelper(context, REMOTE_ACTIVITY_EXECUTOR);

        // Build a URI to open a Google Play or Android Wear store listing of the current app.
        String appPackageName = context.getPackageName();
        // The listing address is built from this app's package name, so it points at whichever app
        // is running this code.
        String url = "http://play.google.com/store/apps/details?id=" + appPackageName;

        Intent intent =
                new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse(url));
        // The outcome of the remote start is not checked here, so a failure on the other device
        // goes unreported to the caller.
        remoteActivityHelper.startRemoteActivity(intent);
    }
}
