/*
 * Drives GoogleFitActivity under Robolectric through both outcomes of the Google sign-in round
 * trip. setUp does four things in order: it points WorkManager at an instance whose executor
 * discards every worker command, installs a RecordingTransport to capture what goes to the watch,
 * signs out any earlier account, and brings the screen up. Each test taps the sign-in button
 * through clickSignIn and hands a result back through deliverResult. It then checks four things:
 * the status text, the button's visibility, the KEY_GOOGLE_LOGIN preference, and the recorded data
 * items. The sign-in test also checks the state of the unique work "GoogleFitUpdateService".
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


/**
 * The phone's Google Fit screen shows the sign-in state; a sign-in through the served Google
 * sign-in client tells the watch and starts the first Fit update.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitActivityTest {

    private Context context;
    private RecordingTransport transport;
    private ActivityController<GoogleFitActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Robolectric gives the application no process name, so the default process is named for
        // WorkManager to schedule work in it. Workers are started but never run here: the Fit
        // update itself is GoogleFitUpdateServiceTest's.
        Configuration configuration = new Configuration.Builder()
                .setDefaultProcessName(context.getPackageName())
                .setExecutor(command -> { })
                .setTaskExecutor(new SynchronousExecutor())
                .build();
        // setDelegate makes the no-argument WorkManager.getInstance() return this instance, so the
        // work the activity enqueues and the work the sign-in test queries share one queue.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // The transport recorded here is cleared again in tearDown through setTransport(null).
        transport = RecordingTransport.install();
        // Signing out before the screen is built means it starts with no signed-in account, which
        // the not-connected assertions rely on.
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked and read.
        controller = Robolectric.buildActivity(GoogleFitActivity.class).setup();
    }

    @After
    public void tearDown() {
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void notConnected_andSignInWithoutPlayServices_changesNothing() {
        assertEquals(context.getString(R.string.google_fit_not_connected), status());

        Intent signInIntent = clickSignIn();
        // The served sign-in hub answers as it does on a device without Google Play services.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signInIntent).setup().get();
        // The shadow exposes the result code and intent the hub set before finishing, and these
        // are passed on unchanged.
        ShadowActivity shadowHub = shadowOf(hub);
        assertTrue(hub.isFinishing());
        deliverResult(signInIntent, shadowHub.getResultCode(), shadowHub.getResultIntent());

        assertEquals(context.getString(R.string.google_fit_not_connected), status());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.googleFitSignInButton).getVisibility());
        // contains() rather than getBoolean() shows the key was never written, not merely written
        // as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("KEY_GOOGLE_LOGIN"));
        // No data item may reach the watch when the sign-in fails.
        assertTrue(transport.dataItems.isEmpty());
    }

    @Test
    public void signIn_showsConnected_tellsTheWatch_andStartsTheFitUpdate() throws Exception {
        Intent signInIntent = clickSignIn();
        // What the sign-in hub stores and returns once Google has signed the user in.
        GoogleSignInAccount account = GoogleSignInAccount.createDefault();
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        // The result has the shape of a successful hub answer: RESULT_OK, with the account under
        // the extra named googleSignInAccount.
        deliverResult(signInIntent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertEquals(context.getString(R.string.google_fit_connected), status());
        assertEquals(View.GONE, controller.get().findViewById(R.id.googleFitSignInButton).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_GOOGLE_LOGIN", false));
        // Exactly one data item goes to the watch, and its map carries KEY_GOOGLE_LOGIN as true.
        assertEquals(1, transport.dataItems.size());
        assertTrue(transport.dataItems.get(0).dataMap().getBoolean("KEY_GOOGLE_LOGIN"));
        // RUNNING rather than SUCCEEDED because the executor set up in setUp never runs the
        // worker: the work is started and stays there.
        assertEquals(WorkInfo.State.RUNNING,
                WorkManager.getInstance().getWorkInfosForUniqueWork("GoogleFitUpdateService").get().get(0).getState());
    }

    private String status() {
        // Reads the text the screen currently shows in its googleFitStatus view.
        return ((TextView) controller.get().findViewById(R.id.googleFitStatus)).getText().toString();
    }

    private Intent clickSignIn() {
        controller.get().findViewById(R.id.googleFitSignInButton).performClick();
        // Only an activity started for result appears here, so the sign-in must be launched with a
        // request code. The returned intent is what deliverResult needs to match that request.
        Intent intent = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The screen is left for the sign-in and comes back with its result, as on a device.
     */
    private void deliverResult(Intent signInIntent, int resultCode, Intent data) {
        // The activity is paused and stopped before the result arrives and resumed after it. The
        // status checks therefore see the state after a full return to the screen. receiveResult
        // matches signInIntent to the request code the activity used.
        controller.pause().stop();
        shadowOf(controller.get()).receiveResult(signInIntent, resultCode, data);
        controller.restart().resume();
    }
}
