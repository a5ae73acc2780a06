/*
 * Checks four single-purpose watch screens. MoreSettingsOnPhoneActivity runs with a
 * RecordingTransport and a synchronous AsyncTask executor, and must end showing the missing-app
 * text and an "Install app" title. The no-location screen's label must start
 * WeatherLocationActivity and close the screen. The two permission screens share
 * grantAndAssertStoredAndClosed. It builds the screen and reads the permission requested during
 * setup. It then answers with a grant and checks that a positive long is stored under the given
 * key and that the screen finishes. The transport is cleared after each test.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The watch's single-purpose screens: phone hand-off, missing location, permission requests.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchInfoScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreTransport() {
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void moreSettingsWithNoPhoneShowsTheInstallText() {
        // The node lookup goes through this freshly installed transport, with nothing set up on
        // it; the screen is expected to end on the missing-app text.
        RecordingTransport.install();
        // The node lookup runs in the test's thread; its result comes back on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MoreSettingsOnPhoneActivity activity = Robolectric.buildActivity(MoreSettingsOnPhoneActivity.class).setup().get();
        // Idling delivers the lookup result, which is posted to the main looper, before the views
        // are read.
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.title_missing_app), activity.informationalTextView.getText().toString());
        // The title is compared with a literal, not a string resource.
        assertEquals("Install app", activity.titleTextView.getText().toString());
    }

    @Test
    public void noLocationLabelOpensTheLocationScreen() {
        NoFoundLocationInfoActivity activity = Robolectric.buildActivity(NoFoundLocationInfoActivity.class).setup().get();

        activity.lblSetLocationManually.performClick();

        assertEquals(WeatherLocationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen closes itself after starting the location screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * The screen asks at once; the host then answers with the user's grant.
     */
    private void grantAndAssertStoredAndClosed(Class<? extends Activity> screen, String permission, String key) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The request is made during setup(), so the last recorded request is the screen's own.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked.
        assertEquals(permission, request.requestedPermissions[0]);

        // The request code is passed back unchanged, so the activity can match the answer to its
        // own request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // With a default of 0L, any stored positive value passes; a missing key fails.
        assertTrue(PreferencesUtil.getPrefs(context, key, 0L) > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bodySensorPermissionStoresTheGrantAndCloses() {
        grantAndAssertStoredAndClosed(BodySensorPermissionActivity.class, Manifest.permission.BODY_SENSORS, "HEART_RATE_START");
    }

    @Test
    public void stepsPermissionStoresTheGrantAndCloses() {
        grantAndAssertStoredAndClosed(StepsPermissionActivity.class, Manifest.permission.ACTIVITY_RECOGNITION,
                StepsPermissionActivity.KEY_BUILT_IN_STEPS_START);
    }
}
