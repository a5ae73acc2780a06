/*
 * Builds the weather settings list on the watch and handles taps on its string-valued rows.
 * loadSettingItems picks rows by premium status and, for the location row, also by the Wear 2
 * check, then hands them to the base class. onItemClicked handles the "WEATHER_LOCATION" and
 * "WEATHER_UNIT" keys itself by reading and rewriting their stored preference values. All other
 * item types go to the base class. After a handled tap the list is refreshed so the rows show the
 * new stored values.
 */
package com.ixmelia.richface.guard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.guard.settings.StringValueSettingsItem;
import com.ixmelia.richface.guard.util.WearDeviceUtil;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_WEATHER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_weather);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> settingsItems = new ArrayList<>();

        // The provider row appears only for premium, and its tap launches WeatherProvidersActivity
        // through the wrapped intent.
        if (ConfigData.get().isPremium())
            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_providers,
                    getString(R.string.title_weather_providers), getIntent(this, WeatherProvidersActivity.class),
                    "WEATHER_PROVIDER"));

        // This row needs both the Wear 2 check and premium. It carries no intent, so its tap is
        // handled by the "WEATHER_LOCATION" case in onItemClicked.
        if (WearDeviceUtil.isWear2() && ConfigData.get().isPremium())
            settingsItems.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_location_type,
                    getString(R.string.title_weather_location), "WEATHER_LOCATION"));

        if (ConfigData.get().isPremium())
            settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_weather_updatetime,
                    getString(R.string.title_settings_update_time), getIntent(this, WeatherUpdateTimeActivity.class),
                    "WEATHER_UPDATE_TIME"));

        // The units row is added unconditionally, so a non-premium user sees a one-row list
        // containing only this item.
        settingsItems.add(new StringValueSettingsItem(R.drawable.ic_settings_weather_units,
                getString(R.string.title_settings_weather_units), "WEATHER_UNIT"));

        setSettingsItems(settingsItems);
    }

    @Override
    public void onItemClicked(SettingsItem item) {
        // Only StringValueSettingsItem rows are handled here; every other item type falls through
        // to the base class in the else branch.
        if (item instanceof StringValueSettingsItem) {
            StringValueSettingsItem stringValueSettingsItem = (StringValueSettingsItem) item;
            // An empty or null key skips the switch but still reaches the refresh below.
            if (!TextUtils.isEmpty(stringValueSettingsItem.prefKey)) {
                switch (stringValueSettingsItem.prefKey) {
                    case "WEATHER_LOCATION":
                        // The stored name falls back to the WeatherConstants default for the same
                        // key when nothing is saved, and is then mapped to the enum.
                        WeatherLocation weatherLocation = WeatherLocation.getLocationByName(PreferencesUtil.getPrefs(this, stringValueSettingsItem.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(stringValueSettingsItem.prefKey)));
                        // The tap cycles the mode. AUTOMATIC opens the search screen, where
                        // picking a place stores CUSTOM, while any other mode resets to AUTOMATIC.
                        // Leaving the search screen without picking a place keeps AUTOMATIC.
                        if (WeatherLocation.AUTOMATIC.equals(weatherLocation)) {
                            Intent intent = new Intent(this, WeatherLocationActivity.class);
                            startActivity(intent);
                        } else {
                            weatherLocation = WeatherLocation.AUTOMATIC;
                            PreferencesUtil.savePrefs(this, stringValueSettingsItem.prefKey, weatherLocation.toString());
                        }
                        break;
                    case "WEATHER_UNIT":
                        String weatherUnitName = PreferencesUtil.getPrefs(this, stringValueSettingsItem.prefKey,
                                (String) WeatherConstants.getInstance().getDefaultValue(stringValueSettingsItem.prefKey));
                        WeatherUnit weatherUnit = WeatherUnit.getUnitByName(weatherUnitName);
                        // CELSIUS becomes FAHRENHEIT and any other value becomes CELSIUS, so each
                        // tap flips the stored unit.
                        weatherUnit = WeatherUnit.CELSIUS.equals(weatherUnit) ? WeatherUnit.FAHRENHEIT : WeatherUnit.CELSIUS;
                        PreferencesUtil.savePrefs(this, stringValueSettingsItem.prefKey, weatherUnit.toString());
                        break;
                }
            }
            // This refresh also runs when the location tap has only started
            // WeatherLocationActivity and nothing has been saved yet.
            notifyDataSetChanged();
        } else {
            super.onItemClicked(item);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }
}
