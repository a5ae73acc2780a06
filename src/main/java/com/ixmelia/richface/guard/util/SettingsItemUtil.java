/*
 * Connects settings list rows to stored preferences. loadSettingValues picks a branch by the
 * item's class. For most kinds it reads the saved value through PreferencesUtil, with a default
 * from WatchConstants, WeatherConstants, GoogleFitConstants or ColorConstants, and turns it into
 * the holder's summary text or colors. onItemClicked uses the same item classes to write a new
 * value, reset a ConfigData counter or send the item's PendingIntent. onItemClicked never touches
 * the holder, so a row shows the new value only after loadSettingValues runs for it again.
 */
package com.ixmelia.richface.guard.util;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.ActionPrefSettingsItem;
import com.ixmelia.richface.guard.settings.BoolPrefSettingsItem;
import com.ixmelia.richface.guard.settings.ColorSettingsItem;
import com.ixmelia.richface.guard.settings.EnumSettingsItem;
import com.ixmelia.richface.guard.settings.NumberValueSettingsItem;
import com.ixmelia.richface.guard.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsAdapter;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.guard.settings.StringValueSettingsItem;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.constants.GoogleFitConstants;
import com.ixmelia.richface.shared.settings.constants.WatchConstants;
import com.ixmelia.richface.shared.settings.constants.WeatherConstants;
import com.ixmelia.richface.shared.settings.enums.BgHoverTypes;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.ScreenTime;
import com.ixmelia.richface.shared.settings.enums.WatchDateFormat;
import com.ixmelia.richface.shared.settings.enums.WeatherLocation;
import com.ixmelia.richface.shared.settings.enums.WeatherProviders;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.settings.enums.WeatherUpdateTime;

public class SettingsItemUtil {
    private final static String TAG = "SettingsItemUtil";

    /**
     * The branches are tested in order, and the first instanceof match wins. Items that match none
     * of them get a null summary.
     */
    public static void loadSettingValues(Context context, SettingsItem item,
                                         SettingsAdapter.ViewHolder holder) {
        // Clears any summary left from an earlier bind of this holder. Branches that never call
        // setSummary, such as ColorSettingsItem or a PendingIntentSettingsItem with an empty key,
        // then show none.
        holder.setSummary(null);
        if (item instanceof BoolPrefSettingsItem) {
            BoolPrefSettingsItem boolPrefSettingsItem = (BoolPrefSettingsItem) item;
            // The default returned for this key is cast to boolean, so it must be a Boolean for
            // the cast to succeed.
            boolean active = PreferencesUtil.getPrefs(context, boolPrefSettingsItem.prefKey,
                    (boolean) WatchConstants.getInstance().getDefaultValue(boolPrefSettingsItem.prefKey));
            // The summary is the on or off string resource, upper-cased.
            if (active) holder.setSummary(context.getString(R.string.on).toUpperCase());
            else holder.setSummary(context.getString(R.string.off).toUpperCase());
        } else if (item instanceof StringValueSettingsItem) {
            StringValueSettingsItem stringValueSettingsItem = (StringValueSettingsItem) item;
            // Stays empty for keys that the switch does not list, so those rows show a blank
            // summary rather than null.
            String summary = "";
            if (!TextUtils.isEmpty(stringValueSettingsItem.prefKey)) {
                switch (stringValueSettingsItem.prefKey) {
                    case "WEATHER_LOCATION":
                        // The stored name is mapped back to a WeatherLocation. For CUSTOM the
                        // label is the city saved under "SELECTED_CITY", or empty if none is
                        // saved; any other location shows its own string resource.
                        WeatherLocation weatherLocation = WeatherLocation.getLocationByName(PreferencesUtil.getPrefs(context, stringValueSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(stringValueSettingsItem.prefKey)));
                        if (WeatherLocation.CUSTOM.equals(weatherLocation)) {
                            summary = PreferencesUtil.getPrefs(context, "SELECTED_CITY", "");
                        } else {
                            summary = context.getString(weatherLocation.getResourceId());
                        }
                        break;
                    case "WEATHER_UNIT":
                        // Maps the stored unit name to a WeatherUnit and shows that unit's string
                        // resource.
                        summary = context.getString(WeatherUnit.getUnitByName(PreferencesUtil.getPrefs(context, stringValueSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(stringValueSettingsItem.prefKey))).getResourceId());
                        break;
                    case "DISTANCE_UNIT":
                        // The unit is resolved by GoogleFitConstants, which also supplies the
                        // default, instead of by a direct preference read here.
                        DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(context);
                        summary = context.getString(distanceUnit.getResourceId());
                        break;
                }
            } else {
                // Reached when prefKey is null or empty. The stored string, or the WatchConstants
                // default, becomes the summary unchanged.
                summary = PreferencesUtil.getPrefs(context, stringValueSettingsItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(stringValueSettingsItem.prefKey));
            }
            holder.setSummary(summary);
        } else if (item instanceof NumberValueSettingsItem) {
            NumberValueSettingsItem numberValueSettingsItem = (NumberValueSettingsItem) item;
            // Shows the stored int as plain digits; a stored 15 shows "15". The default must be an
            // Integer for the cast to succeed.
            holder.setSummary(String.valueOf(PreferencesUtil.getPrefs(context, numberValueSettingsItem.prefKey, (int) WatchConstants.getInstance().getDefaultValue(numberValueSettingsItem.prefKey))));
        } else if (item instanceof ColorSettingsItem) {
            ColorSettingsItem colorSettingsItem = (ColorSettingsItem) item;
            // Both the tint and the circle use the item's own colorCode rather than a stored
            // preference, so each color row always shows its fixed color.
            holder.setImageTintColor(colorSettingsItem.colorCode);
            holder.setCircleBackgroundColor(colorSettingsItem.colorCode);
        } else if (item instanceof PendingIntentSettingsItem) {
            PendingIntentSettingsItem pendingIntentSettingsItem = (PendingIntentSettingsItem) item;
            String summary = "";
            // With an empty key nothing is set, which leaves the null set at the start of the
            // method.
            if (!TextUtils.isEmpty(pendingIntentSettingsItem.prefKey)) {
                switch (pendingIntentSettingsItem.prefKey) {
                    // Keys "0" to "3" are complication slots, and the stored type name is looked
                    // up through ComplicationConstants. EXTERNAL shows the saved provider name
                    // from a key that ends with the slot, so slot "2" reads
                    // EXTRA_COMPLICATION_PROVIDER_NAME_2. Every other type shows its resource
                    // label.
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                        ComplicationType type = ComplicationType.getComplicationByName(ComplicationConstants.getInstance().getComplicationTypeName(context, pendingIntentSettingsItem.prefKey));
                        if (ComplicationType.EXTERNAL.equals(type)) {
                            summary = PreferencesUtil.getPrefs(context, "EXTRA_COMPLICATION_PROVIDER_NAME_" + pendingIntentSettingsItem.prefKey, "");
                        } else {
                            summary = context.getString(type.getResourceId());
                        }
                        break;
                    case "GOOGLE_UPDATE_TIME":
                        // Uses the update time resolved by GoogleFitConstants.
                        summary = context.getString(GoogleFitConstants.getGoogleUpdateTime(context).getResourceId());
                        break;
                    case "DATE_FORMAT":
                        // This case and the three after it map the stored enum name to its enum
                        // value and show that value's string resource.
                        summary = context.getString(WatchDateFormat.getFormatByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey))).getResourceId());
                        break;
                    case "BG_HOVER_NUMBER":
                        summary = context.getString(BgHoverTypes.getNumbersByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey))).getResourceId());
                        break;
                    case "WEATHER_PROVIDER":
                        summary = context.getString(WeatherProviders.getProviderByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey))).getResourceId());
                        break;
                    case "WEATHER_UPDATE_TIME":
                        summary = context.getString(WeatherUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) WeatherConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey))).getResourceId());
                        break;
                    case "KEY_GOALS_BIKING":
                    case "KEY_GOALS_WALKING":
                        // Goal summaries add a unit label after the stored number. A stored 30 for
                        // biking gives "30", a space and the minutes string.
                        summary = String.valueOf(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey))) + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "KEY_GOALS_CALORIES":
                        summary = String.valueOf(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey))) + " " + context.getString(R.string.title_calories);
                        break;
                    case "KEY_GOALS_STEPS":
                        summary = String.valueOf(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey))) + " " + context.getString(R.string.title_steps);
                        break;
                    case "KEY_GOALS_DISTANCE":
                        // The km label is used only when ConfigData's distanceUnit equals
                        // DistanceUnit.KM's name. Any other value, null included, gives the miles
                        // label. The unit is read from the ConfigData field, not through
                        // PreferencesUtil.
                        boolean isKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
                        int distance = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey));
                        summary = distance + " " + context.getString(isKm ? R.string.title_settings_km : R.string.title_settings_miles);
                        break;
                    case "KEY_GOALS_RUNNING":
                        // Works like the biking and walking case without String.valueOf, because
                        // string concatenation turns the int into text anyway.
                        summary = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) GoogleFitConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)) + " " + context.getString(R.string.title_settings_minutes);
                        break;
                    case "BG_INTERACTIVE_COLOR":
                    case "BG_AMBIENT_COLOR":
                        // The stored background color int is matched to a PresetColor. The summary
                        // is that preset's name resource, and the circle takes the preset's
                        // progress color id rather than the raw stored int.
                        PresetColor presetColor = PresetColor.getPresetColorByBgColor(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (int) ColorConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)));
                        summary = context.getString(presetColor.getResourceId());
                        holder.setCircleBackgroundColor(presetColor.getProgressColorId());
                        break;
                    case "SCREEN_TIME":
                        // The default for this key comes from ColorConstants.
                        ScreenTime screenTime = ScreenTime.getScreenTimeByName(PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, (String) ColorConstants.getInstance().getDefaultValue(pendingIntentSettingsItem.prefKey)));
                        summary = context.getString(screenTime.getResourceId());
                        break;
                    case "KEY_GOOGLE_LOGIN":
                        // When nothing is saved, the sign-in state defaults to false, shown as not
                        // signed in.
                        boolean active = PreferencesUtil.getPrefs(context, pendingIntentSettingsItem.prefKey, false);
                        // The summary is set only when isWear2 returns true, which it always does
                        // as written. The upper-cased signed or not-signed label is therefore
                        // always shown.
                        if (WearDeviceUtil.isWear2()) {
                            summary = context.getString(active ? R.string.title_settings_google_signed : R.string.title_settings_google_not_signed).toUpperCase();
                        }
                        break;
                }
                // Called for every non-empty key, so keys that the switch does not list show an
                // empty summary.
                holder.setSummary(summary);
            }
        } else holder.setSummary(null);
    }

    /**
     * Each branch saves or triggers something for one kind of item. Item kinds without a branch
     * are only logged.
     */
    public static void onItemClicked(Context context, SettingsItem item) {
        // Reads item.title for the log, so item must not be null.
        Log.d(TAG, "onItemClicked() called with: item = [" + item.title + "]");
        if (item instanceof BoolPrefSettingsItem) {
            BoolPrefSettingsItem boolPrefSettingsItem = (BoolPrefSettingsItem) item;
            // Toggles the boolean: the current value, or its WatchConstants default when nothing
            // is saved, is inverted and saved.
            boolean active = PreferencesUtil.getPrefs(context, boolPrefSettingsItem.prefKey, (boolean) WatchConstants.getInstance().getDefaultValue(boolPrefSettingsItem.prefKey));
            PreferencesUtil.savePrefs(context, boolPrefSettingsItem.prefKey, !active);
        } else if (item instanceof StringValueSettingsItem) {
            StringValueSettingsItem stringValueSettingsItem = (StringValueSettingsItem) item;
            // Saves the current value back unchanged, so the first click writes the default into
            // preferences. No new value is chosen here.
            String value = PreferencesUtil.getPrefs(context, stringValueSettingsItem.prefKey, (String) WatchConstants.getInstance().getDefaultValue(stringValueSettingsItem.prefKey));
            PreferencesUtil.savePrefs(context, stringValueSettingsItem.prefKey, value);
        } else if (item instanceof ColorSettingsItem) {
            ColorSettingsItem colorSettingsItem = (ColorSettingsItem) item;
            PreferencesUtil.savePrefs(context, colorSettingsItem.prefKey, colorSettingsItem.colorCode);
        } else if (item instanceof EnumSettingsItem) {
            EnumSettingsItem enumSettingsItem = (EnumSettingsItem) item;
            // The enum constant is stored as its toString() text.
            PreferencesUtil.savePrefs(context, enumSettingsItem.prefKey, enumSettingsItem.anEnum.toString());
        } else if (item instanceof ActionPrefSettingsItem) {
            ActionPrefSettingsItem actionPrefSettingsItem = (ActionPrefSettingsItem) item;
            // The toast is shown for every action item, even when the key matches neither reset
            // case.
            Toast.makeText(context, "Resetting ...", Toast.LENGTH_SHORT).show();
            switch (actionPrefSettingsItem.prefKey) {
                case "RESET_WATER":
                    // Only the ConfigData counter is set to zero here; nothing is written through
                    // PreferencesUtil.
                    ConfigData.get().currentWater = 0;
                    break;
                case "RESET_COFFEE":
                    ConfigData.get().currentCoffee = 0;
                    break;
            }
        } else if (item instanceof PendingIntentSettingsItem) {
            PendingIntentSettingsItem pendingIntentSettingsItem = (PendingIntentSettingsItem) item;
            try {
                // If the PendingIntent has been canceled, the exception is caught and printed, and
                // the click has no other effect.
                pendingIntentSettingsItem.intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
