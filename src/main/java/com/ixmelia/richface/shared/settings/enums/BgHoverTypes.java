/*
 * Pairs each number style for the background with a title string resource and a settings icon, and
 * turns a stored constant name back into its constant.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Enum class defines background dottet numbers types list
 */
public enum BgHoverTypes {
    BG_ARAB_NUMBER(R.string.title_settings_bg_arab_numbers, R.drawable.ic_settings_arab_numbers),
    BG_ROME_NUMBER(R.string.title_settings_bg_rome_numbers, R.drawable.ic_settings_rome_numbers);

    private int resourceId;
    private int drawableId;

    BgHoverTypes(int pResId, int pDrawable) {
        this.resourceId = pResId;
        this.drawableId = pDrawable;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Compares against name(), which is never null, so a null, unknown or differently cased name
     * falls through to BG_ARAB_NUMBER instead of throwing.
     */
    public static BgHoverTypes getNumbersByName(String name) {
        for (BgHoverTypes number : BgHoverTypes.values()) {
            if (number.name().equals(name)) {
                return number;
            }
        }
        return BG_ARAB_NUMBER;
    }
}
