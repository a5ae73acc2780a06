/*
 * Exercises SettingsActivity's row list. The number of rows depends on ConfigData.usePremium at
 * the moment the activity is built: six without premium, thirteen with it. Tapping the 24-hour
 * clock row through SettingsRows flips the 24_DIGITAL_CLOCK preference, and its summary turns from
 * OFF to ON. The ConfigData singleton is replaced after each test, which undoes the usePremium
 * changes.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void resetConfig() {
        ConfigData.instance = new ConfigData();
    }

    @Test
    public void listsSixRowsWithoutPremiumAndThirteenWithIt() {
        // The flag must be set before the activity is built, because the count is read right after
        // setup.
        ConfigData.get().usePremium = false;
        SettingsActivity free = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(6, free.adapter.getItemCount());

        ConfigData.get().usePremium = true;
        // A second activity is built after the flag changes; the first one's count is not reused.
        SettingsActivity premium = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Loaded twice on resume (base and own onResume): the rows are replaced, not appended.
        assertEquals(13, premium.adapter.getItemCount());
    }

    @Test
    public void boolRowTogglesItsPreferenceAndSummary() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Without premium: header, weather, screen time, date format, 24h clock, leading zero.
        TextView title = SettingsRows.row(activity, 4).findViewById(R.id.settings_title);
        // The title check confirms that position 4 really is the 24-hour clock row before it is
        // tapped.
        assertEquals(context.getString(R.string.title_settings_digital_clock), title.getText().toString());
        // OFF before the tap matches the false default of 24_DIGITAL_CLOCK.
        assertEquals("OFF", SettingsRows.summary(activity, 4));

        SettingsRows.tap(activity, 4);

        // The default of false means only a stored true passes.
        assertTrue(PreferencesUtil.getPrefs(context, "24_DIGITAL_CLOCK", false));
        assertEquals("ON", SettingsRows.summary(activity, 4));
    }
}
