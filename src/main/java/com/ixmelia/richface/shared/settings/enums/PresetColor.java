/*
 * Defines eight full colour schemes, each holding a background colour, a main colour, two text
 * colours and an extra colour as ARGB ints parsed once at load, along with hue, saturation and
 * brightness values and a title string resource. A stored scheme is found by constant name, by
 * declaration index or by its background colour, and each lookup falls back to PRESET_COLOR_1.
 */
package com.ixmelia.richface.shared.settings.enums;

import android.graphics.Color;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines predefined colors scheme.
 */
public enum PresetColor {
    /**
     * Arguments run hue, saturation, brightness, background, title, main colour, text colour,
     * second text colour and extra colour; every preset here has hue, saturation and brightness of
     * 0 and a second text colour of #FFFFFF.
     */
    PRESET_COLOR_1(0, 0, 0, Color.parseColor("#000000"), R.string.title_settings_bg_color_1, Color.parseColor("#D32F2F"), Color.parseColor("#ADA89C"), Color.parseColor("#FFFFFF"), Color.parseColor("#FF0000")),
    PRESET_COLOR_2(0, 0, 0, Color.parseColor("#002040"), R.string.title_settings_bg_color_2, Color.parseColor("#448AFF"), Color.parseColor("#BFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FF0000")),
    PRESET_COLOR_3(0, 0, 0, Color.parseColor("#111111"), R.string.title_settings_bg_color_3, Color.parseColor("#4CAF50"), Color.parseColor("#8FEDBB"), Color.parseColor("#FFFFFF"), Color.parseColor("#FF0000")),
    PRESET_COLOR_4(0, 0, 0, Color.parseColor("#ACBA96"), R.string.title_settings_bg_color_4, Color.parseColor("#FFEB3B"), Color.parseColor("#222222"), Color.parseColor("#FFFFFF"), Color.parseColor("#FF0000")),
    PRESET_COLOR_5(0, 0, 0, Color.parseColor("#4DD2FF"), R.string.title_settings_bg_color_5, Color.parseColor("#FF5722"), Color.parseColor("#222222"), Color.parseColor("#FFFFFF"), Color.parseColor("#0040FF")),
    PRESET_COLOR_6(0, 0, 0, Color.parseColor("#DD807E"), R.string.title_settings_bg_color_6, Color.parseColor("#E91E63"), Color.parseColor("#222222"), Color.parseColor("#FFFFFF"), Color.parseColor("#DD807E")),
    PRESET_COLOR_7(0, 0, 0, Color.parseColor("#111111"), R.string.title_settings_bg_color_7, Color.parseColor("#7C4DFF"), Color.parseColor("#FFFF99"), Color.parseColor("#FFFFFF"), Color.parseColor("#FF0000")),
    PRESET_COLOR_8(0, 0, 0, Color.parseColor("#99F2DB"), R.string.title_settings_bg_color_8, Color.parseColor("#FFFFFF"), Color.parseColor("#222222"),Color.parseColor("#FFFFFF"), Color.parseColor("#00B285"));
    private int hueValue;
    private int satValue;
    private int brightnessValue;
    /**
     * Holds the parsed ARGB background colour that getBgColor returns and getPresetColorByBgColor
     * compares against.
     */
    private int bgColorId;
    private int resourceId;
    private int colorId;
    private int textColor;
    private int textColor2;
    private int additionalColor;

    PresetColor(int pHueVal, int pSatVal, int pBrightValue, int pBgColorId, int pResId, int pColorId, int pTextColor, int pTextColor2,int pAdditionalColor) {
        this.hueValue = pHueVal;
        this.satValue = pSatVal;
        this.brightnessValue = pBrightValue;
        this.bgColorId = pBgColorId;
        this.resourceId = pResId;
        this.colorId = pColorId;
        this.textColor = pTextColor;
        this.textColor2 = pTextColor2;
        this.additionalColor = pAdditionalColor;
    }

    /**
     * Null or unmatched name gives PRESET_COLOR_1; matching is exact on the constant name.
     */
    public static PresetColor getPresetByName(String name) {
        for (PresetColor color : PresetColor.values()) {
            if (color.toString().equals(name)) {
                return color;
            }
        }
        return PRESET_COLOR_1;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }

    public int getColorId() {
        return colorId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getBgColor() {
        return bgColorId;
    }

    /**
     * Returns the same field as getColorId, the main colour from the sixth constructor argument.
     */
    public int getProgressColorId() {
        return colorId;
    }
    public int getTextColor() {
        return textColor;
    }


    /**
     * Index lookup: 4 gives PRESET_COLOR_5, anything outside 0 to 7 gives PRESET_COLOR_1, so the
     * order of the constants fixes the meaning of stored ids.
     */
    public static PresetColor getPresetColorById(int id) {
        for (PresetColor color : PresetColor.values()) {
            if (color.ordinal() == id) {
                return color;
            }
        }
        return PRESET_COLOR_1;
    }

    /**
     * The preset whose background is the given ARGB colour (what the colour keys hold), else
     * PRESET_COLOR_1.
     */
    public static PresetColor getPresetColorByBgColor(int bgColor) {
        // Exact int comparison including alpha, returning the first match in declaration order, so
        // #111111 (opaque) gives PRESET_COLOR_3 and never PRESET_COLOR_7, and the same colour with
        // a different alpha does not match.
        for (PresetColor color : PresetColor.values()) {
            if (color.getBgColor() == bgColor) {
                return color;
            }
        }
        return PRESET_COLOR_1;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getAdditionalColor() {
        return additionalColor;
    }
}
