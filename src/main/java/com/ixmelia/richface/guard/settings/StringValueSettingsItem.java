/*
 * Settings entry holding a fixed preference key beside the inherited icon resource id and title.
 */
package com.ixmelia.richface.guard.settings;

public class StringValueSettingsItem extends SettingsItem {

    public final String prefKey;

    public StringValueSettingsItem(int iconResId, String title, String key) {
        super(iconResId, title);
        prefKey = key;
    }
}
