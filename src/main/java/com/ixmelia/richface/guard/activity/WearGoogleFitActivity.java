/*
 * Shows the Google Fit settings list: a sign-in link, a distance-unit value and a goals link.
 * Clicks on a StringValueSettingsItem are handled here instead of in the base class. For the
 * DISTANCE_UNIT key, the stored unit is flipped, saved as its string under that key, and the list
 * is redrawn. All other items go to the base class's click handling.
 */
package com.ixmelia.richface.guard.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.guard.settings.StringValueSettingsItem;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;

import java.util.ArrayList;
import java.util.List;

public class WearGoogleFitActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_GOOGLE_FIT_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        items.add(new PendingIntentSettingsItem(
                R.drawable.google_standard_color_22,
                getString(R.string.title_settings_google_sign_in),
                getIntent(this, GoogleFitOpenOnPhoneActivity.class),
                "KEY_GOOGLE_LOGIN"));

        items.add(new StringValueSettingsItem(
                R.drawable.ic_settings_distance_units,
                getString(R.string.title_settings_distance_units),
                "DISTANCE_UNIT"));

        items.add(new PendingIntentSettingsItem(
                R.drawable.ic_settings_goals_flag,
                getString(R.string.title_settings_google_fit_goals),
                getIntent(this, GoogleFitGoalsActivity.class),
                null));

        setSettingsItems(items);
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {

        if (settingsItem instanceof StringValueSettingsItem) {
            StringValueSettingsItem stringValueSettingsItem = (StringValueSettingsItem) settingsItem;

            // TextUtils.isEmpty is true for both null and empty keys, so the switch, which would
            // throw on a null String, is skipped for them.
            if (!TextUtils.isEmpty(stringValueSettingsItem.prefKey)) {
                switch (stringValueSettingsItem.prefKey) {
                    case "DISTANCE_UNIT":
                        DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(this);
                        // Anything other than KM becomes KM, so MILES flips to KM and KM flips to
                        // MILES.
                        distanceUnit = DistanceUnit.KM.equals(distanceUnit) ? DistanceUnit.MILES : DistanceUnit.KM;
                        PreferencesUtil.savePrefs(this, stringValueSettingsItem.prefKey, distanceUnit.toString());
                        break;
                }
            }
            // The redraw runs even when the key is empty or unmatched, so any
            // StringValueSettingsItem click refreshes the list.
            notifyDataSetChanged();
        } else {
            super.onItemClicked(settingsItem);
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
