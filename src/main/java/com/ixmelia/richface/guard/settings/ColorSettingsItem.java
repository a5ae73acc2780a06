/*
 * Settings entry that, on top of the inherited icon and title, fixes a preference key, a color
 * code, a color title value and an enum order id at construction.
 */
package com.ixmelia.richface.guard.settings;

public class ColorSettingsItem extends SettingsItem {

    public final String prefKey;
    public final int colorCode;
    public final int colorTitle;
    public final int enumOrderId;

    public ColorSettingsItem(int iconResId, String title, String key, int colorCode,
                             int colorTitle, int enumOrderId) {
        super(iconResId, title);
        prefKey = key;
        this.colorCode = colorCode;
        this.colorTitle = colorTitle;
        this.enumOrderId = enumOrderId;
    }
}
