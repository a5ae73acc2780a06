/*
 * Checks that PreferencesUtil's typed getters fall back to the default when a key is missing or
 * holds another type. It also checks that each stored type survives a pass through TypeUtil into a
 * DataMap, to bytes and back, and through savePrefs again. The second test compares prefs.getAll()
 * with what savePrefs wrote, so both must address the default SharedPreferences of the Robolectric
 * application.
 */
package com.ixmelia.richface.shared.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * How settings keep their types: in preferences and on the way through a DataMap to the other
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * prefs is read directly so the test can snapshot and clear the same store that savePrefs
     * fills.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void getters_returnDefaultForMissingKeyOrOtherType() {
        // BodySensorPermissionActivity stores a time under a key whose default is a boolean.
        PreferencesUtil.savePrefs(context, "HEART_RATE_START", 1234L);
        PreferencesUtil.savePrefs(context, "KEY_GOALS_STEPS", "9000");

        // A long stored under HEART_RATE_START, read as a boolean or as a String, returns the
        // given default (false or null) instead of throwing.
        assertFalse(PreferencesUtil.getPrefs(context, "HEART_RATE_START", false));
        // The String "9000" is not parsed: the int getter returns 6000 and the long getter returns
        // -1.
        assertEquals(6000, PreferencesUtil.getPrefs(context, "KEY_GOALS_STEPS", 6000));
        assertEquals(-1L, PreferencesUtil.getPrefs(context, "KEY_GOALS_STEPS", -1L));
        assertNull(PreferencesUtil.getPrefs(context, "HEART_RATE_START", (String) null));
        // A key that was never saved returns the default passed in.
        assertEquals("OPEN_WEATHER_MAP", PreferencesUtil.getPrefs(context, "WEATHER_PROVIDER", "OPEN_WEATHER_MAP"));
    }

    @Test
    public void typeUtilRoundTrip_keepsEveryStoredType() {
        PreferencesUtil.savePrefs(context, "FULL_AMBIENT", true);
        PreferencesUtil.savePrefs(context, "BG_INTERACTIVE_COLOR", 0xFF112233);
        PreferencesUtil.savePrefs(context, "LAST_WEATHER_UPDATE_TIME", 1700000000000L);
        PreferencesUtil.savePrefs(context, "LONGITUDE", 10.75f);
        PreferencesUtil.savePrefs(context, "WEATHER_UNIT", "CELSIUS");
        PreferencesUtil.savePrefs(context, "set", new HashSet<>(Arrays.asList("a", "b")));
        // Copied into a new HashMap so that the clear() below cannot change the expected values.
        Map<String, ?> sent = new HashMap<>(prefs.getAll());

        DataMap dataMap = new DataMap();
        for (Map.Entry<String, ?> entry : sent.entrySet()) {
            // Each value is written with its own type: boolean, int, long, float, String and a
            // string set.
            TypeUtil.saveObject(dataMap, entry.getKey(), entry.getValue());
        }
        // A removed key and a cleared file reach the listener as a null value and a null key.
        TypeUtil.saveObject(dataMap, "removed", null);
        TypeUtil.saveObject(dataMap, null, "cleared");
        // Serializing and then parsing the DataMap checks that the values survive the byte form,
        // not only the in-memory map.
        DataMap received = DataMap.fromByteArray(dataMap.toByteArray());
        prefs.edit().clear().commit();
        // For the equality below to hold, the null-valued "removed" entry and the null-keyed entry
        // must leave nothing in the preferences.
        for (String key : received.keySet()) {
            PreferencesUtil.savePrefs(context, key, received.get(key));
        }

        // Map equality compares the boxed values, so an int that comes back as a long, or a float
        // as a double, fails here.
        assertEquals(sent, prefs.getAll());
    }
}
