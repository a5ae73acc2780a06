/*
 * Covers two watch-side Google Fit screens. The first test reads the steps row on the goals list
 * and taps it through SettingsRows to get the editor intent. It builds GoogleFitGoalEditActivity
 * from that intent, presses plus once and saves. It then checks the stored preference, the last
 * data item captured by the RecordingTransport, and that the editor closes. The second test marks
 * the user as signed in. It checks that the sign-in button sends a message to the phone, starts a
 * confirmation with the open-on-phone animation, and finishes. The transport is installed before
 * each test and cleared after.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.wear.activity.ConfirmationActivity;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.connection.RecordingTransport;
import com.ixmelia.richface.shared.connection.WearConnectionHelper;
import com.ixmelia.richface.shared.preference.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitGoalsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private RecordingTransport transport;

    @Before
    public void recordSends() {
        transport = RecordingTransport.install();
    }

    @After
    public void restoreTransport() {
        WearConnectionHelper.setTransport(null);
    }

    @Test
    public void goalRowOpensEditorThatStoresAndSendsTheGoal() {
        GoogleFitGoalsActivity goals = Robolectric.buildActivity(GoogleFitGoalsActivity.class).setup().get();
        // Row 1 shows the steps goal as the number, a space and the localized steps title; 6000 is
        // the value before any edit.
        assertEquals("6000 " + context.getString(R.string.title_steps), SettingsRows.summary(goals, 1));

        // The first of six rows whose intents differ only in extras: it still opens its editor.
        SettingsRows.tap(goals, 1);
        Intent editorIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("KEY_GOALS_STEPS", editorIntent.getStringExtra(GoogleFitGoalEditActivity.EXTRA_GOAL_KEY));

        // The editor is built from the very intent the row started, so it receives the
        // EXTRA_GOAL_KEY checked just above.
        GoogleFitGoalEditActivity editor = Robolectric.buildActivity(GoogleFitGoalEditActivity.class, editorIntent).setup().get();
        editor.findViewById(R.id.goal_plus).performClick();
        editor.findViewById(R.id.goal_save).performClick();

        // 6000 plus one press of goal_plus gives 6500, so a single press adds 500.
        assertEquals(6500, PreferencesUtil.getPrefs(context, "KEY_GOALS_STEPS", 0));
        // The last recorded data item is read, since earlier sends may sit before it in the list.
        assertEquals(6500, transport.dataItems.get(transport.dataItems.size() - 1).dataMap().getInt("KEY_GOALS_STEPS"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void googleSignInHandsOverToThePhone() {
        PreferencesUtil.savePrefs(context, "KEY_GOOGLE_LOGIN", true);
        GoogleFitOpenOnPhoneActivity activity = Robolectric.buildActivity(GoogleFitOpenOnPhoneActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.txt_google_sign_inout);
        // With KEY_GOOGLE_LOGIN stored as true, the label offers signing out.
        assertEquals(context.getString(R.string.sign_out_from_google), text.getText().toString());

        activity.findViewById(R.id.google_sign_in_button).performClick();

        // The first message recorded on the transport must use this path to the phone.
        assertEquals("/guard_wear_open_google_fit_on_phone", transport.messages.get(0).path);
        // The default of -1 makes a confirmation intent without an animation extra fail the check.
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION, shadowOf(activity).getNextStartedActivity()
                .getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));
        assertTrue(activity.isFinishing());
    }
}
