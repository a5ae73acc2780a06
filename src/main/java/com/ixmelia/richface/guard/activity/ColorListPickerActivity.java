/*
 * Lists every preset colour. On a tap, it stores that preset's background colour as either the
 * interactive or the ambient background, depending on the EXTRA_INTERACTIVE flag it was started
 * with. The colour is written both to the shared ConfigData instance and to preferences, and then
 * the screen closes after a short delay.
 */
package com.ixmelia.richface.guard.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.ColorSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

import java.util.ArrayList;
import java.util.List;

public class ColorListPickerActivity extends BaseSettingsWearableActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    boolean interactiveColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate already calls loadSettingItems,
        // which chooses the preference key from this flag.
        interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);

        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COLOR_PICKER_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_background_colors);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        for (PresetColor color : PresetColor.values()) {
            // The key is chosen here for each row and read back as prefKey on click, so every row
            // on one screen writes the same preference.
            items.add(new ColorSettingsItem(R.drawable.ic_none, getString(color.getResourceId()),
                    interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR", color.getProgressColorId(),
                    color.getResourceId(), color.ordinal()));
        }
        setSettingsItems(items);
    }

    /**
     * Does not call the base handler, so no delayed item handling or analytics event runs. Clicks
     * on the header row are ignored.
     */
    @Override
    public void onItemClicked(SettingsItem clickedItem) {
        if (clickedItem instanceof ColorSettingsItem) {
            ColorSettingsItem colorItem = (ColorSettingsItem) clickedItem;
            // The preset is looked up by the ordinal saved in the item; its ARGB background colour
            // is what the key and ConfigData hold.
            PresetColor color = PresetColor.getPresetColorById(colorItem.enumOrderId);
            if (interactiveColors){
                ConfigData.get().backgroundColor = color.getBgColor();
            } else {
                ConfigData.get().backgroundAmbientColor = color.getBgColor();
            }
            // Saving to preferences also triggers the base preference listener, which sends the
            // new value on as a DataMap.
            PreferencesUtil.savePrefs(this, colorItem.prefKey, color.getBgColor());

            finishWithDelay();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
