/*
 * Robolectric checks of the enum picker screens. assertPickStoresAndCloses builds a screen, taps
 * one row and expects the preference under the given key to hold the constant's name and the
 * screen to be finishing. headerTapNeitherStoresNorCloses checks the opposite for row 0. Row
 * numbers count the header as row 0, so the first value is row 1.
 */
package com.ixmelia.richface.guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixmelia.richface.shared.preference.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each enum picker lists its values below the header; a tap stores the value's name under the
 * screen's key and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EnumPickersTest {

    private void assertPickStoresAndCloses(Class<? extends BaseSettingsWearableActivity> screen, int row,
                                           String key, String expected) {
        BaseSettingsWearableActivity activity = Robolectric.buildActivity(screen).setup().get();
        SettingsRows.tap(activity, row);
        // The null default makes a missing write read as null instead of as any stored name.
        assertEquals(expected, PreferencesUtil.getPrefs(RuntimeEnvironment.getApplication(), key, (String) null));
        // isFinishing turns true once the screen calls finish, before it is destroyed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenTime() {
        assertPickStoresAndCloses(ScreenTimeActivity.class, 2, "SCREEN_TIME", "SECONDS_10");
    }

    @Test
    public void dateFormat() {
        assertPickStoresAndCloses(DateFormatActivity.class, 3, "DATE_FORMAT", "TYPE_3");
    }

    @Test
    public void weatherProvider() {
        // Row 1 is the first value, and YR is the first declared WeatherProviders constant.
        assertPickStoresAndCloses(WeatherProvidersActivity.class, 1, "WEATHER_PROVIDER", "YR");
    }

    @Test
    public void weatherUpdateTime() {
        assertPickStoresAndCloses(WeatherUpdateTimeActivity.class, 3, "WEATHER_UPDATE_TIME", "HOUR_12");
    }

    @Test
    public void backgroundType() {
        assertPickStoresAndCloses(BackgroundHoverActivity.class, 2, "BG_HOVER_NUMBER", "BG_ROME_NUMBER");
    }

    @Test
    public void headerTapNeitherStoresNorCloses() {
        ScreenTimeActivity activity = Robolectric.buildActivity(ScreenTimeActivity.class).setup().get();
        SettingsRows.tap(activity, 0);
        assertEquals(null, PreferencesUtil.getPrefs(RuntimeEnvironment.getApplication(), "SCREEN_TIME", (String) null));
        assertFalse(activity.isFinishing());
    }
}
