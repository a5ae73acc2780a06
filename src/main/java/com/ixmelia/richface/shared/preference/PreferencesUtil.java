package com.ixmelia.richface.shared.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.CommonConstants;

import java.util.Collection;
import java.util.HashSet;

/**
 * Reads and writes settings in the default SharedPreferences, the file the settings screens
 * listen on to forward changes to the other device.
 */
public final class PreferencesUtil {

    private static final String TAG = "PreferencesUtil";

    private PreferencesUtil() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The typed getters return the default when nothing is stored under the key or when the stored
     * value has another type.
     */
    public static boolean getPrefs(Context context, String key, boolean defaultValue) {
        try {
            // SharedPreferences throws ClassCastException when the key holds another type, for
            // example an int read with getFloat. The default is returned instead.
            return getPreferences(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int getPrefs(Context context, String key, int defaultValue) {
        try {
            return getPreferences(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getPrefs(Context context, String key, long defaultValue) {
        try {
            return getPreferences(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static float getPrefs(Context context, String key, float defaultValue) {
        try {
            return getPreferences(context).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getPrefs(Context context, String key, String defaultValue) {
        try {
            return getPreferences(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * Stores a value by its runtime type: one method taking Object, so a value read from a DataMap
     * keeps its type. A Double is stored as a float (coordinates are read as floats), a collection
     * as a string set, and null removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void savePrefs(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // SharedPreferences has no double type. About seven significant digits survive, so
            // 12.3456789 reads back as 12.345679.
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Collection) {
            // Elements are not checked and must be strings. A list becomes a set, so duplicates
            // collapse and order is lost. The copy keeps later changes to the caller's collection
            // out of the stored set.
            editor.putStringSet(key, new HashSet<>((Collection<String>) value));
        } else {
            Log.d(TAG, "savePrefs: type not stored for key " + key + ": " + value.getClass());
            // Returning skips apply, so the key keeps its old value.
            return;
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    /**
     * The stored ConfigData snapshot (Gson JSON under "KEY_CONFIG_DATA"), or null when none is
     * stored.
     */
    public static ConfigData getConfigData(Context context) {
        // The cast picks the String overload; a bare null would make the call ambiguous.
        String json = getPrefs(context, CommonConstants.KEY_CONFIG_DATA, (String) null);
        return json == null ? null : new Gson().fromJson(json, ConfigData.class);
    }
}
