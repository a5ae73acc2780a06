/*
 * Lists every background hover type as a selectable row tied to the BG_HOVER_NUMBER preference,
 * and closes itself shortly after a pick. The item handling and the delayed finish both come from
 * the base activity.
 */
package com.ixmelia.richface.guard.activity;

import android.content.SharedPreferences;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.EnumSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;

import java.util.ArrayList;
import java.util.List;

public class BackgroundHoverActivity extends BaseSettingsWearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_background_type);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        // Adds one row per BgHoverTypes constant, in declaration order, and each row carries the
        // enum's drawable, its label and the constant itself.
        for (BgHoverTypes storedEnum : BgHoverTypes.values()) {
            items.add(new EnumSettingsItem(storedEnum.getDrawableId(), getString(storedEnum.getResourceId()), storedEnum, "BG_HOVER_NUMBER"));
        }
        setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem clickedItem) {
        // The base call posts its item handling with a 500 ms delay before finishWithDelay posts
        // its own 500 ms finish, so the pick is processed before the screen closes.
        super.onItemClicked(clickedItem);

        finishWithDelay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
