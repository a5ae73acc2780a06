/*
 * Carries the SettingsItem given at construction to whoever receives the event; with no setter,
 * the item stays fixed.
 */
package com.ixmelia.richface.guard.event;

import com.ixmelia.richface.guard.settings.SettingsItem;

public class OnSettingsChangedEvent {

    private SettingsItem settingsItem;

    public OnSettingsChangedEvent(SettingsItem settingsItem) {
        this.settingsItem = settingsItem;
    }

    public SettingsItem getSettingsItem() {
        return settingsItem;
    }
}
