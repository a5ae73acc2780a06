/*
 * Builds the main settings list in a fixed order. It holds links to the weather, screen-time and
 * date-format screens plus clock toggles. When ConfigData reports premium, it adds the Google Fit
 * link, four toggles and two reset actions. The translucent and small card toggles appear only on
 * devices that are not Wear 2. onResume rebuilds the list each time the screen comes back, so
 * changes to the premium state or the Wear check are picked up on return.
 */
package com.ixmelia.richface.guard.activity;

import android.os.Bundle;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.ActionPrefSettingsItem;
import com.ixmelia.richface.guard.settings.BoolPrefSettingsItem;
import com.ixmelia.richface.guard.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.guard.util.WearDeviceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadItemsOnCreateView();
        mFirebaseAnalytics.logEvent("WEAR_SETTINGS_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        items.add(new PendingIntentSettingsItem(
                R.drawable.ic_settings_weather,
                getString(R.string.title_settings_weather),
                getIntent(this, WeatherActivity.class),
                null));

        // Premium is read again at every rebuild, so this entry comes and goes as the premium
        // state changes between resumes.
        if (ConfigData.get().isPremium()) {
            items.add(new PendingIntentSettingsItem(
                    R.drawable.ic_google_fit_com,
                    getString(R.string.title_settings_google_fit),
                    getIntent(this, WearGoogleFitActivity.class),
                    null));
        }

        items.add(new PendingIntentSettingsItem(
                R.drawable.ic_settings_screen_time_default,
                getString(R.string.title_screen_time),
                getIntent(this, ScreenTimeActivity.class),
                "SCREEN_TIME"));

        items.add(new PendingIntentSettingsItem(
                R.drawable.ic_settings_date,
                getString(R.string.title_date_format),
                getIntent(this, DateFormatActivity.class),
                "DATE_FORMAT"));

        // A second premium check keeps these six items after the date-format entry and before the
        // clock toggles.
        if (ConfigData.get().isPremium()) {

            items.add(new BoolPrefSettingsItem(
                    R.drawable.ic_settings_tap_indicators,
                    getString(R.string.title_settings_show_tap_indicator),
                    "SHOW_TAP_INDICATOR"));

            items.add(new BoolPrefSettingsItem(
                    R.drawable.ic_settings_full_ambient,
                    getString(R.string.title_settings_ambient_mode),
                    "FULL_AMBIENT"));

            items.add(new BoolPrefSettingsItem(
                    R.drawable.ic_settings_color_on_tap,
                    getString(R.string.title_settings_tap_color),
                    "COLOR_ON_TAP"));

            items.add(new BoolPrefSettingsItem(
                    R.drawable.ic_settings_vibrate_on_hour,
                    getString(R.string.title_settings_vibrate_on_hour),
                    "VIBRATE_HOUR"));

            items.add(new ActionPrefSettingsItem(
                    R.drawable.ic_settings_water_counter,
                    getString(R.string.title_settings_reset_water_counter),
                    "RESET_WATER"));


            items.add(new ActionPrefSettingsItem(
                    R.drawable.ic_settings_coffee_counter,
                    getString(R.string.title_settings_reset_coffee_counter),
                    "RESET_COFFEE"));
        }

        items.add(new BoolPrefSettingsItem(
                R.drawable.ic_settings_digital_am_12,
                getString(R.string.title_settings_digital_clock),
                "24_DIGITAL_CLOCK"));

        items.add(new BoolPrefSettingsItem(
                R.drawable.ic_settings_leading_zero,
                getString(R.string.title_settings_leading_zero),
                "LEADING_ZERO"));

        // The two card toggles are offered only when isWear2 returns false.
        if (!WearDeviceUtil.isWear2()) {
            items.add(new BoolPrefSettingsItem(
                    R.drawable.ic_settings_transcluent_card,
                    getString(R.string.title_settings_translucent_card),
                    "TRANSLUCENT_CARD"));

            items.add(new BoolPrefSettingsItem(
                    R.drawable.ic_settings_small_card,
                    getString(R.string.title_settings_small_cards),
                    "SMALL_CARDS"));
        }

        setSettingsItems(items);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, right after onCreate, so the list is always built here.
        loadSettingItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Returns false; the list is filled in onResume instead.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }
}
