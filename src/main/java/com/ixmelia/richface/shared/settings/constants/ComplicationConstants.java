/*
 * Maps the four complication slots, top, right, bottom and left, to preference keys and default
 * complication names. A lazily created singleton registers the defaults through loadValues in the
 * base constructor. setConfigValue reads a slot's stored name through PreferencesUtil, passing the
 * default, and writes it into the matching ConfigData field, while getComplicationType turns the
 * same string into a ComplicationType. The remaining strings are extra and key names with no logic
 * here.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

public class ComplicationConstants extends CommonConstants {
    private static ComplicationConstants instance;

    /**
     * The slot keys are the strings "0" to "3", and the same strings serve directly as preference
     * keys.
     */
    public static final String KEY_TOP_COMPLICATION = "0";
    public static final String KEY_RIGHT_COMPLICATION = "1";
    public static final String KEY_BOTTOM_COMPLICATION = "2";
    public static final String KEY_LEFT_COMPLICATION = "3";

    /**
     * Defaults are stored as the enum's toString() text, which getComplicationType hands to
     * ComplicationType.getComplicationByName when nothing else is stored.
     */
    public static final String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.HEART_RATE.toString();
    public static final String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.BUILT_IN_STEPS.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.COFFEE_COUNTER.toString();
    public static final String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.WATER_COUNTER.toString();

    public static final String PREFIX_PLACEHOLDER = "placeHolder_";
    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = "EXTRA_COMPLICATION_SUPPORTED_TYPES";
    public static final String KEY_COMPLICATION_PROVIDER_NAME = "EXTRA_COMPLICATION_PROVIDER_NAME_";
    public static final String EXTRA_COMPLICATION_POSITION_ID = "EXTRA_COMPLICATION_POSITION_ID";
    public static final String EXTRA_COMPLICATION_POSITION_PREF = "EXTRA_COMPLICATION_POSITION_PREF";


    /**
     * Private, so getInstance() is the only way to build one; the base constructor fills the map
     * through loadValues before this returns.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_TOP_COMPLICATION, KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        putKeyValue(KEY_RIGHT_COMPLICATION, KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        putKeyValue(KEY_BOTTOM_COMPLICATION, KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        putKeyValue(KEY_LEFT_COMPLICATION, KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        // Keys other than the four slots fall through and change nothing.
        switch (key) {
            case KEY_TOP_COMPLICATION:
                // Uses this instance's defaults; since the constructor is private and
                // getInstance() keeps one object, that is the same table every caller sees.
                configData.topComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_RIGHT_COMPLICATION:
                configData.rightComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_BOTTOM_COMPLICATION:
                configData.bottomComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_LEFT_COMPLICATION:
                configData.leftComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the stored name for the slot, or its default; for example, KEY_RIGHT_COMPLICATION
     * passes BUILT_IN_STEPS' text as the default. A key outside the four slots gets a null
     * default.
     */
    public String getComplicationTypeName(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
    }

    /**
     * Resolves the name through ComplicationType.getComplicationByName; ConfigData is not updated.
     */
    public ComplicationType getComplicationType(Context context, String key) {
        return ComplicationType.getComplicationByName(getComplicationTypeName(context, key));
    }

    /**
     * Created on first use with an empty map that loadValues fills, so the returned object already
     * holds the four defaults.
     */
    public static ComplicationConstants getInstance() {
        if (instance == null) {
            instance = new ComplicationConstants(new ArrayMap<>());
        }
        return instance;
    }
}
