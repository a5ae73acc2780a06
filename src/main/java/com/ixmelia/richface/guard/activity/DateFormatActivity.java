/*
 * Watch settings screen for the date format, built on BaseSettingsWearableActivity: the overrides
 * give it the header title, the shared settings layout and one EnumSettingsItem per format. A tap
 * goes to the base class's handling first and then closes the screen.
 */
package com.ixmelia.richface.guard.activity;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.EnumSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every WatchDateFormat option and closes once one is picked.
 */
public class DateFormatActivity extends BaseSettingsWearableActivity {

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_date_format);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        // One item per enum value, in declaration order, all stored under "DATE_FORMAT".
        for (WatchDateFormat dateFormat : WatchDateFormat.values()) {
            // Each row has the same date icon, the format's own string resource as its title, and
            // the enum value itself as the value it carries.
            items.add(new EnumSettingsItem(R.drawable.ic_settings_date,
                    getString(dateFormat.getResourceId()),
                    dateFormat,
                    "DATE_FORMAT"));
        }

        setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        super.onItemClicked(settingsItem);
        // The base class's handling of the tapped item runs before the screen begins to close.
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
