/*
 * Settings entry carrying a PendingIntent and a preference key, both final, in addition to the
 * inherited icon resource id and title.
 */
package com.ixmelia.richface.guard.settings;

import android.app.PendingIntent;

public class PendingIntentSettingsItem extends SettingsItem {

    public final PendingIntent intent;
    public final String prefKey;

    public PendingIntentSettingsItem(int iconResId, String title, PendingIntent intent, String key) {
        super(iconResId, title);
        this.intent = intent;
        prefKey = key;
    }
}
