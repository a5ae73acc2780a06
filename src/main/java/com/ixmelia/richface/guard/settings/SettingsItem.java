/*
 * Base for settings entries: a final icon resource id and a final title.
 */
package com.ixmelia.richface.guard.settings;

public abstract class SettingsItem {

    public final int iconResId;
    public final String title;

    public SettingsItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }
}
