/*
 * Taps the unit rows on two watch screens through SettingsRows and reads the stored preference
 * after each tap. The weather row at position 1 alternates WEATHER_UNIT between CELSIUS and
 * FAHRENHEIT. The Google Fit row at position 2 alternates DISTANCE_UNIT between KM and MILES. Each
 * pair of taps checks both directions of the switch.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixmelia.richface.shared.preference.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unit rows switch between their two units in place, with no screen of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void weatherUnitRowToggles() {
        // Without premium the weather screen holds the header and the units row.
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // The count confirms that position 1 is the units row before it is tapped.
        assertEquals(2, activity.adapter.getItemCount());

        SettingsRows.tap(activity, 1);
        // With nothing stored, the first tap stores CELSIUS; the empty-string default makes a
        // missing value fail.
        assertEquals("CELSIUS", PreferencesUtil.getPrefs(context, "WEATHER_UNIT", ""));
        SettingsRows.tap(activity, 1);
        // The second tap on the same row switches back, so the row toggles rather than always
        // setting one value.
        assertEquals("FAHRENHEIT", PreferencesUtil.getPrefs(context, "WEATHER_UNIT", ""));
    }

    @Test
    public void distanceUnitRowToggles() {
        WearGoogleFitActivity activity = Robolectric.buildActivity(WearGoogleFitActivity.class).setup().get();

        SettingsRows.tap(activity, 2);
        // With nothing stored, the first tap stores KM and the second stores MILES.
        assertEquals("KM", PreferencesUtil.getPrefs(context, "DISTANCE_UNIT", ""));
        SettingsRows.tap(activity, 2);
        assertEquals("MILES", PreferencesUtil.getPrefs(context, "DISTANCE_UNIT", ""));
    }
}
