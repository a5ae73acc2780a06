/*
 * Settings entry with a reassignable enum value and a fixed preference key.
 */
package com.ixmelia.richface.guard.settings;

public class EnumSettingsItem extends SettingsItem {

    public Enum anEnum;
    public final String prefKey;

    public EnumSettingsItem(int iconResId, String title, Enum e, String key) {
        super(iconResId, title);
        anEnum = e;
        prefKey = key;
    }
}
