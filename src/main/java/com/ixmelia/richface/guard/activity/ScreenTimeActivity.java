/*
 * Lists one choice per ScreenTime value, each an EnumSettingsItem stored under the SCREEN_TIME key
 * with that value's icon and text. After the base class handles a click on any item, the screen
 * closes with a delay.
 */
package com.ixmelia.richface.guard.activity;

import android.os.Bundle;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.EnumSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;

import java.util.ArrayList;
import java.util.List;

public class ScreenTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_screen_time);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        // values() returns the constants in declaration order, so the list follows the enum's
        // order.
        for (ScreenTime screenTime : ScreenTime.values()) {
            items.add(new EnumSettingsItem(screenTime.getIconId(),
                    getString(screenTime.getResourceId()),
                    screenTime,
                    "SCREEN_TIME"));
        }

        setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        super.onItemClicked(settingsItem);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

}
