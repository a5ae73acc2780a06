/*
 * Settings entry that adds a fixed preference key to the inherited icon and title.
 */
package com.ixmelia.richface.guard.settings;

public class ActionPrefSettingsItem extends SettingsItem {

    public final String prefKey;

    public ActionPrefSettingsItem(int iconResId, String title, String key) {
        super(iconResId, title);
        prefKey = key;
    }
}
