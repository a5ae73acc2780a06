/*
 * Turns the data map of each incoming push message into one system notification, and passes each
 * new push token to RegistrationIntentService for upload. onMessageReceived hands the map to
 * sendNotification. That method returns early when the ENABLE_NOTIFICATION preference is false.
 * Otherwise it sets the SHOW_NEW_WATCHFACE preference, loads an optional large icon and builds a
 * notification whose tap opens MainActivity, then lets setSoundAndVibration add lights, vibration
 * and sound before posting it. The notification id is fixed at 1, so a newer message replaces the
 * one still shown.
 */
package com.ixmelia.richface.guard.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.activity.MainActivity;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import java.io.IOException;
import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Keys looked up in the message's data map.
     */
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_ID = "article_id";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_VIBRATE = "vibrate";
    private static final String EXTRA_ICON = "icon";
    private static final String EXTRA_SOUND = "sound";
    private static final String EXTRA_EXPAND = "expand";
    /**
     * The builder and the channel created in sendNotification both use this id. They must match
     * for the notification to show on API 26 and later.
     */
    private static final String CHANNEL_ID = "new_watch_faces";
    private static String TAG = MyFcmListenerService.class.getSimpleName();


    @Override
    public void onMessageReceived(RemoteMessage message) {
        sendNotification(message.getData());
    }

    /**
     * A new push token is posted to the app's server.
     */
    @Override
    public void onNewToken(String token) {
        RegistrationIntentService.startOneTime(token);
    }


    private void sendNotification(final Map<String, String> data) {
        if (!PreferencesUtil.getPrefs(this, "ENABLE_NOTIFICATION", true)) {
            Log.d(TAG, "sendNotification: Logged. Skip notifications");
            return;
        }
        PreferencesUtil.savePrefs(this, "SHOW_NEW_WATCHFACE", true);
        Log.d(TAG, "sendNotification: " + data);
        // Boolean.valueOf yields true only for the text "true" in any letter case, so a missing
        // key or "yes" leaves vibration or sound off.
        boolean vibrate = Boolean.valueOf(data.get(EXTRA_VIBRATE));
        boolean sound = Boolean.valueOf(data.get(EXTRA_SOUND));
        String title = data.get(EXTRA_TITLE);
        String id = data.get(EXTRA_ID);
        String icon = data.get(EXTRA_ICON);
        Bitmap bitmap = null;

        try {
            // The blocking get waits for the download. On IOException bitmap stays null and the
            // launcher icon is used as the large icon instead.
            bitmap = Picasso.get().load(icon).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(bitmap == null ? BitmapFactory.decodeResource(getResources(),
                                R.mipmap.ic_launcher) : bitmap)
                        .setContentTitle(id)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                        .setContentText(title);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("SHOW_NEW_WATCHFACE", true);
        // These flags clear any existing task, so MainActivity starts fresh and receives the
        // SHOW_NEW_WATCHFACE extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, and its extras are overwritten each time. From target SDK 31 the
        // mutability flag is required.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        setSoundAndVibration(vibrate, sound, notificationBuilder);
        // From API 26 a notification shows only on a channel; creating an existing one changes
        // nothing.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.phone_channel_new_watch_faces), NotificationManager.IMPORTANCE_DEFAULT));
        notificationManager.notify(1, notificationBuilder.build());
    }


    /**
     * The lights blink blue, 3 s on and 3 s off. The vibration pattern starts with a 1 s wait,
     * then alternates a 1 s buzz and a 1 s pause, which gives two buzzes from five entries. On API
     * 26 and later the channel's own settings govern these instead.
     */
    private void setSoundAndVibration(boolean vibrate, boolean sound, NotificationCompat.Builder b) {
        b.setLights(Color.BLUE, 3000, 3000);
        if (vibrate) {
            long[] pattern = {1000, 1000, 1000, 1000, 1000};
            b.setVibrate(pattern);
        }
        if (sound) {
            b.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }


}
