/*
 * Supplies the six color preferences of the watch face, interactive and ambient variants of
 * background, text and details, along with their defaults. A lazily created singleton registers
 * the defaults through loadValues while CommonConstants' constructor runs. setConfigValue then
 * reads one key through PreferencesUtil, passing that default, and stores the int in the matching
 * ConfigData field. getColorByKey and getPresetColorByKey read the same preference without
 * touching ConfigData.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class ColorConstants extends CommonConstants {
    /**
     * Created on the first getInstance() call; every default lookup in this class goes through it.
     */
    private static ColorConstants instance;

    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";
    public static final String KEY_DETAILS_INTERACTIVE_COLOR = "DETAILS_INTERACTIVE_COLOR";
    public static final String KEY_DETAILS_AMBIENT_COLOR = "DETAILS_AMBIENT_COLOR";

    /**
     * Each interactive default equals its ambient twin, so with nothing stored both modes start
     * alike; the details pair use the preset's getColorId() rather than a color getter.
     */
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.getBgColor();
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getBgColor();
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.getTextColor();
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getTextColor();
    private static final int DEFAULT_VALUE_DETAILS_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.getColorId();
    private static final int DEFAULT_VALUE_DETAILS_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getColorId();

    /**
     * The superclass constructor calls loadValues before this body finishes; that works because
     * loadValues reads only static fields, which are set once the class is initialized.
     */
    protected ColorConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        putKeyValue(KEY_TEXT_INTERACTIVE_COLOR, DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);
        putKeyValue(KEY_TEXT_AMBIENT_COLOR, DEFAULT_VALUE_TEXT_AMBIENT_COLOR);
        putKeyValue(KEY_DETAILS_INTERACTIVE_COLOR, DEFAULT_VALUE_DETAILS_INTERACTIVE_COLOR);
        putKeyValue(KEY_DETAILS_AMBIENT_COLOR, DEFAULT_VALUE_DETAILS_AMBIENT_COLOR);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();
        // Keys outside the six fall through to default and leave ConfigData unchanged; the two
        // details keys write borderColor and borderColorAmbient.
        switch (key) {
            case KEY_BG_INTERACTIVE_COLOR:
                // The default comes from the shared singleton via getInstance() rather than this,
                // so every instance resolves against the same table.
                configData.backgroundColor = PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_BG_AMBIENT_COLOR:
                configData.backgroundAmbientColor = PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_TEXT_INTERACTIVE_COLOR:
                configData.textColor = PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_TEXT_AMBIENT_COLOR:
                configData.textColorAmbient = PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_DETAILS_INTERACTIVE_COLOR:
                configData.borderColor = PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
                break;
            case KEY_DETAILS_AMBIENT_COLOR:
                configData.borderColorAmbient = PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
                break;
            default:
                break;
        }
    }

    /**
     * Built on first use with an empty map that loadValues fills during construction, so the
     * returned object already holds all six defaults.
     */
    public static ColorConstants getInstance() {
        if (instance == null) {
            instance = new ColorConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Reads the preference with that key's registered default; for example, for
     * KEY_TEXT_AMBIENT_COLOR the default passed is PRESET_COLOR_1's text color. ConfigData is not
     * updated.
     */
    public int getColorByKey(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, (Integer) getInstance().getDefaultValue(key));
    }

    /**
     * The stored int, or the key's default, goes to PresetColor.getPresetColorById; for the two
     * details keys that default is PRESET_COLOR_1's id.
     */
    public PresetColor getPresetColorByKey(Context context, String key) {
        return PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, (Integer) ColorConstants.getInstance().getDefaultValue(key)));
    }
}
