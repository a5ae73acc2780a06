package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        RecordingTransport.install();
        // The node lookup runs in the test's thread; its result comes back on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MoreSettingsOnPhoneActivity activity = Robolectric.buildActivity(MoreSettingsOnPhoneActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.title_missing_app), activity.informationalTextView.getText().toString());
        assertEquals("Install app", activity.titleTextView.getText().toString());
    }

    @Test
    public void noLocationLabelOpensTheLocationScreen() {
        NoFoundLocationInfoActivity activity = Robolectric.buildActivity(NoFoundLocationInfoActivity.class).setup().get();

        activity.lblSetLocationManually.performClick();

        assertEquals(WeatherLocationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
