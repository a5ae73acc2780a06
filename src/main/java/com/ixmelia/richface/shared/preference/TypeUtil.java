package com.ixmelia.richface.shared.preference;

import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Puts a setting into a DataMap with the setter of its runtime type, so the receiver stores it
 * back with the same type.
 */
public final class TypeUtil {

    private static final String TAG = "TypeUtil";

    private TypeUtil() {
    }

    /**
     * Skips a null key or value: a preference listener passes null for a removed key, and a null
     * key after the whole file was cleared. A string set goes in as a string list.
     */
    @SuppressWarnings("unchecked")
    public static void saveObject(DataMap dataMap, String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        if (value instanceof Boolean) {
            dataMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            dataMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            dataMap.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            dataMap.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Sent as a double. The receiver's savePrefs stores it as a float.
            dataMap.putDouble(key, (Double) value);
        } else if (value instanceof String) {
            dataMap.putString(key, (String) value);
        } else if (value instanceof Collection) {
            // DataMap has no string-set type, so the receiver's savePrefs turns the list back into
            // a set. Elements must be strings.
            dataMap.putStringArrayList(key, new ArrayList<>((Collection<String>) value));
        } else {
            // Nothing is put, so the receiver keeps its own value for this key.
            Log.d(TAG, "saveObject: type not sent for key " + key + ": " + value.getClass());
        }
    }
}
