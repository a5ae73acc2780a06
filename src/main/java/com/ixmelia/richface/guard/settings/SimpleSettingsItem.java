/*
 * Settings entry with only the inherited icon resource id and title.
 */
package com.ixmelia.richface.guard.settings;

public class SimpleSettingsItem extends SettingsItem {

    public SimpleSettingsItem(int iconResId, String title) {
        super(iconResId, title);
    }
}
