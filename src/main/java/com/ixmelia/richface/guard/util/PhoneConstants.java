/*
 * Holds the phone-side preference keys and their defaults on top of CommonConstants, shared
 * through one lazily created instance backed by an empty ArrayMap.
 */
package com.ixmelia.richface.guard.util;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.ixmelia.richface.shared.settings.constants.CommonConstants;

public final class PhoneConstants extends CommonConstants {
    public static final String FIRST_USE = "FIRST_USE";
    public static final String KEY_ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    private static PhoneConstants instance;

    public static final String SHOW_NEW_WATCHFACE = "SHOW_NEW_WATCHFACE";
    public static final String UPDATE_BATTERY_NOW = "UPDATE_BATTERY_NOW";

    protected PhoneConstants(ArrayMap<String, Object> map) {
        super(map);
    }

    public static PhoneConstants getInstance() {
        if (instance == null) {
            instance = new PhoneConstants(new ArrayMap<>());
        }
        return instance;
    }

    @Override
    protected void loadValues() {
        // The only default added here turns notifications on.
        putKeyValue(PhoneConstants.KEY_ENABLE_NOTIFICATION, true);
    }

    @Override
    public void setConfigValue(Context context, @NonNull String key) {
    }
}
