/*
 * Feeds MyFcmListenerService the two calls Firebase makes: onMessageReceived, sent by push() from
 * a separate thread, and onNewToken. Each test gets a fresh PhoneTestRig, whose context and server
 * the checks use, and a service created through Robolectric. The message tests check the posted
 * notification's title, text and channel, and the effect of the ENABLE_NOTIFICATION and
 * SHOW_NEW_WATCHFACE preferences. The token tests check that the token reaches the server and that
 * the unique work "RegIntentService" ends SUCCEEDED, or FAILED once the server is stopped.
 */
package com.ixmelia.richface.guard.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.ixmelia.richface.guard.PhoneTestRig;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Push messages and tokens as Firebase hands them to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFcmListenerServiceTest {
    private PhoneTestRig rig;
    private MyFcmListenerService service;
    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        rig = new PhoneTestRig();
        // create() runs only onCreate, which is all the direct calls to onMessageReceived and
        // onNewToken need here.
        service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        notificationManager = (NotificationManager) rig.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** Firebase delivers messages on a worker thread. */
    private void push() throws InterruptedException {
        // Judging by the assertions, article_id becomes the notification title and title becomes
        // its text.
        RemoteMessage message = new RemoteMessage.Builder("richface@fcm.googleapis.com")
                .addData("article_id", "Ocean").addData("title", "A new watch face is out").build();
        Thread thread = new Thread(() -> service.onMessageReceived(message));
        thread.start();
        // join() makes the message fully handled before the test goes on to its assertions.
        thread.join();
    }

    @Test
    public void pushShowsANotificationOnItsChannel() throws Exception {
        // Storing false first means the final check shows the push itself set SHOW_NEW_WATCHFACE
        // to true.
        PreferencesUtil.savePrefs(rig.context, "SHOW_NEW_WATCHFACE", false);
        push();
        assertEquals(1, shadowOf(notificationManager).size());
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Ocean", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new watch face is out", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel id must name a channel actually registered with the
        // NotificationManager.
        assertTrue(notificationManager.getNotificationChannel(notification.getChannelId()) != null);
        assertTrue(PreferencesUtil.getPrefs(rig.context, "SHOW_NEW_WATCHFACE", false));
    }

    @Test
    public void noNotificationWhenTurnedOff() throws Exception {
        PreferencesUtil.savePrefs(rig.context, "ENABLE_NOTIFICATION", false);
        push();
        // With ENABLE_NOTIFICATION stored as false, a push posts nothing.
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void newTokenIsPostedToTheServer() throws Exception {
        service.onNewToken("token-42");
        // The token is posted in the background, so the test waits for it to arrive.
        assertTrue(rig.waitFor(() -> rig.server.getTokens().contains("token-42")));
        // The server must hold exactly this one token, with no duplicate post.
        assertEquals(Collections.singletonList("token-42"), rig.server.getTokens());
        assertEquals(WorkInfo.State.SUCCEEDED, tokenWorkState());
    }

    @Test
    public void unreachableServerFailsTheTokenWork() throws Exception {
        // Stopping the server before the token arrives makes the post fail.
        rig.server.stop();
        service.onNewToken("token-43");
        // Idling lets the work run to its end state before that state is read.
        rig.idle();
        assertEquals(WorkInfo.State.FAILED, tokenWorkState());
    }

    private WorkInfo.State tokenWorkState() throws Exception {
        // get() blocks on the future; the first WorkInfo under the unique name is the one checked.
        return WorkManager.getInstance(rig.context).getWorkInfosForUniqueWork("RegIntentService").get().get(0).getState();
    }
}
