/*
 * Lists five background colour schemes, each bundling hue, saturation and brightness values, an
 * accent colour, a title string resource, a background colour and a text colour; the colours are
 * ARGB ints parsed once when the enum loads. A saved scheme is restored either by constant name
 * through getHueSatByName or by declaration index through getHueSatById, and both fall back to
 * BG_COLOR_1.
 */
package com.ixmelia.richface.shared.settings.enums;

import android.graphics.Color;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines background hue and saturation colors list
 */
public enum BgHueSatColors {
    /**
     * Arguments run hue, saturation, brightness, accent colour, title, background, text; every
     * constant here has brightness 0 and text colour #9FAFA1.
     */
    BG_COLOR_1(0, 0, 0, Color.parseColor("#FFA130"), R.string.title_settings_bg_color_1, Color.parseColor("#9FAFA1"), Color.parseColor("#9FAFA1")),
    BG_COLOR_2(130, 0, 0, Color.parseColor("#DDDDDD"), R.string.title_settings_bg_color_2, Color.parseColor("#eeeeee"), Color.parseColor("#9FAFA1")),
    BG_COLOR_3(50, -10, 0, Color.parseColor("#63BBFF"), R.string.title_settings_bg_color_3, Color.parseColor("#BFEFFF"), Color.parseColor("#9FAFA1")),
    BG_COLOR_4(-20, -10, 0, Color.parseColor("#FF8CFF"), R.string.title_settings_bg_color_4, Color.parseColor("#E8D1EB"), Color.parseColor("#9FAFA1")),
    BG_COLOR_5(-60, 30, 0, Color.parseColor("#02EDFF"), R.string.title_settings_bg_color_5, Color.parseColor("#ffffff"), Color.parseColor("#9FAFA1"));

    private int hueValue;
    private int satValue;
    private int brigthValue;
    private int colorId;
    private int resourceId;
    private final int bgColor;
    private final int textColor;

    BgHueSatColors(int pHueVal, int pSatVal, int pBrightValue, int pColorId, int pResId, int pBgColor, int pTextColor) {
        this.hueValue = pHueVal;
        this.satValue = pSatVal;
        this.brigthValue = pBrightValue;
        this.colorId = pColorId;
        this.resourceId = pResId;
        this.bgColor = pBgColor;
        this.textColor = pTextColor;
    }

    /**
     * toString is the enum default here, the constant name, so matching is exact and case
     * sensitive; a null or unmatched name yields BG_COLOR_1.
     */
    public static BgHueSatColors getHueSatByName(String name) {
        for (BgHueSatColors color : BgHueSatColors.values()) {
            if (color.toString().equals(name)) {
                return color;
            }
        }
        return BG_COLOR_1;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getBrigthValue() {
        return brigthValue;
    }

    public int getColorId() {
        return colorId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Enum constants are single shared instances, so a value set here is seen by every caller
     * holding that constant for the rest of the process.
     */
    public void setSatValue(int satValue) {
        this.satValue = satValue;
    }

    public void setHueValue(int hueValue) {
        this.hueValue = hueValue;
    }

    public void setBrigthValue(int brigthValue) {
        this.brigthValue = brigthValue;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Matches the declaration index, so 2 gives BG_COLOR_3, while a negative id or one of 5 or
     * more gives BG_COLOR_1; reordering the constants changes what stored ids mean.
     */
    public static BgHueSatColors getHueSatById(int id) {
        for (BgHueSatColors color : BgHueSatColors.values()) {
            if (color.ordinal() == id) {
                return color;
            }
        }
        return BG_COLOR_1;
    }
}
