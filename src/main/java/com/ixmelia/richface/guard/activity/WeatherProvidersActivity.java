/*
 * Lists every WeatherProviders constant as a selectable row under the "WEATHER_PROVIDER" key, in
 * enum declaration order. A tap is handled by the base class first, and then the screen closes
 * after a delay.
 */
package com.ixmelia.richface.guard.activity;

import android.os.Bundle;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.EnumSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;

import java.util.ArrayList;
import java.util.List;

public class WeatherProvidersActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_PROVIDER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_weather_providers);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();
        // There is one row per constant. Every row shares the same key and differs only in icon,
        // label and enum value.
        for (WeatherProviders weatherProviders : WeatherProviders.values())
            settingsItems.add(new EnumSettingsItem(weatherProviders.getIconId(), getString(weatherProviders.getResourceId()),
                    weatherProviders, "WEATHER_PROVIDER"));
        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem item) {
        // The base class processes the selection before finishWithDelay closes the screen.
        super.onItemClicked(item);
        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
