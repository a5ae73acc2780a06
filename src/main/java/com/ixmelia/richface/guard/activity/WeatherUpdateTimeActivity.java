/*
 * Lists every WeatherUpdateTime constant as a selectable row under the "WEATHER_UPDATE_TIME" key,
 * in enum declaration order. A tap goes to the base class first, and then the screen closes after
 * a delay.
 */
package com.ixmelia.richface.guard.activity;

import android.os.Bundle;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.EnumSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;

import java.util.ArrayList;
import java.util.List;

public class WeatherUpdateTimeActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_UPDATE_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_update_time);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // There is one row per constant. All rows share the key, so they differ only in icon,
        // label and enum value.
        for (WeatherUpdateTime weatherUpdateTime : WeatherUpdateTime.values())
            settingsItems.add(new EnumSettingsItem(weatherUpdateTime.getIconId(), getString(weatherUpdateTime.getResourceId()),
                    weatherUpdateTime, "WEATHER_UPDATE_TIME"));

        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem item) {
        // The base class handles the selection before finishWithDelay closes the screen.
        super.onItemClicked(item);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
