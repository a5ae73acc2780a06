/*
 * Shows the background, text and detail colours for either interactive or ambient mode, chosen by
 * the EXTRA_INTERACTIVE extra. Tapping a row opens the wear colour picker, starting from the row's
 * current colour, with a request code that identifies the row. The picked colour is saved to the
 * matching mode-specific preference. Rows are loaded in onResume, which runs after
 * onActivityResult, so the rebuilt list shows the newly saved colour.
 */
package com.ixmelia.richface.guard.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.ColorSettingsItem;
import com.ixmelia.richface.guard.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;
import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.constants.ColorConstants;

import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

public class ColorViewsActivity extends BaseSettingsWearableActivity {
    private static final String TAG = "ColorViewsActivity";

    boolean interactiveColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before the first loadSettingItems and getHeaderTitle calls. The base
        // onCreate skips loading here, but onResume does load.
        interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);

        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COLOR_VIEW_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(interactiveColors ? R.string.title_settings_interactive : R.string.title_settings_ambient);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        Intent intentColorListActivity = new Intent(this, ColorListPickerActivity.class)
                .putExtra("EXTRA_INTERACTIVE", interactiveColors);

        // prefKey here is a row tag such as BG_COLOR_TYPE, not a preference name. The colour shown
        // is the saved mode-specific value, or the ColorConstants default for that key when
        // nothing is saved.
        items.add(new ColorSettingsItem(R.drawable.ic_none, getString(R.string.title_settings_bg_color),
                "BG_COLOR_TYPE",
                PreferencesUtil.getPrefs(this,
                        interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR",
                        ColorConstants.getInstance().getColorByKey(this, interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR")),
                R.string.title_settings_bg_color, 0));

        items.add(new ColorSettingsItem(R.drawable.ic_none, getString(R.string.title_settings_text_color),
                "TEXT_COLOR_TYPE",
                PreferencesUtil.getPrefs(this,
                        interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR",
                        ColorConstants.getInstance().getColorByKey(this, interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR")),
                R.string.title_settings_text_color, 0));

        items.add(new ColorSettingsItem(R.drawable.ic_none, getString(R.string.title_settings_border_color),
                "DETAILS_COLOR_TYPE",
                PreferencesUtil.getPrefs(this,
                        interactiveColors ? "DETAILS_INTERACTIVE_COLOR" : "DETAILS_AMBIENT_COLOR",
                        ColorConstants.getInstance().getColorByKey(this, interactiveColors ? "DETAILS_INTERACTIVE_COLOR" : "DETAILS_AMBIENT_COLOR")),
                R.string.title_settings_border_color, 0));

        setSettingsItems(items);
    }

    /**
     * Returning false keeps onCreate from loading rows, so the first load happens in the base
     * onResume.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

    @Override
    public void onItemClicked(SettingsItem clickedItem) {
        if (clickedItem instanceof ColorSettingsItem) {
            ColorSettingsItem colorItem = (ColorSettingsItem) clickedItem;

            int requestCode;
            // The row tag selects the request code. An unknown tag falls through to the background
            // code, so its pick would be saved as a background colour.
            switch (colorItem.prefKey) {
                case "TEXT_COLOR_TYPE":
                    requestCode = RESULT_TEXT_CODE;
                    break;
                case "DETAILS_COLOR_TYPE":
                    requestCode = RESULT_DETAILS_CODE;
                    break;
                case "BG_COLOR_TYPE":
                default:
                    requestCode = RESULT_BG_CODE;
                    break;
            }
            // oldColor gives the picker the row's current colour as its starting value.
            startActivityForResult(new ColorPickActivity.IntentBuilder().oldColor(colorItem.colorCode).build(this), requestCode);
        } else if (clickedItem instanceof PendingIntentSettingsItem) {
            PendingIntentSettingsItem pendingItem = (PendingIntentSettingsItem) clickedItem;
            try {
                // A cancelled PendingIntent is only logged, and the screen stays as it is.
                pendingItem.intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Distinct request codes let onActivityResult tell which of the three rows the picked colour
     * belongs to.
     */
    private static final int RESULT_BG_CODE = 100;
    private static final int RESULT_TEXT_CODE = 101;
    private static final int RESULT_DETAILS_CODE = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        switch (requestCode) {
            case RESULT_BG_CODE:
                // A cancelled result, for example from backing out of the picker, stores nothing.
                // Any other result code is treated as a pick.
                if (resultCode != RESULT_CANCELED) {
                    int pickedColor = ColorPickActivity.getPickedColor(data);
                    // In interactive mode the background pick is saved under BG_INTERACTIVE_COLOR,
                    // and in ambient mode under BG_AMBIENT_COLOR. The write also reaches the base
                    // preference listener.
                    PreferencesUtil.savePrefs(this, interactiveColors ? "BG_INTERACTIVE_COLOR" : "BG_AMBIENT_COLOR", pickedColor);
                    // Logs the ARGB value in hex, so opaque red appears as ffff0000.
                    Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
                }
                break;
            case RESULT_TEXT_CODE:
                if (resultCode != RESULT_CANCELED) {
                    int pickedColor = ColorPickActivity.getPickedColor(data);
                    // For example, with interactiveColors true, a text pick (code 101) is stored
                    // as TEXT_INTERACTIVE_COLOR.
                    PreferencesUtil.savePrefs(this, interactiveColors ? "TEXT_INTERACTIVE_COLOR" : "TEXT_AMBIENT_COLOR", pickedColor);
                    Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
                }
                break;
            case RESULT_DETAILS_CODE:
                if (resultCode != RESULT_CANCELED) {
                    int pickedColor = ColorPickActivity.getPickedColor(data);
                    // Detail picks (code 102) go to DETAILS_INTERACTIVE_COLOR or
                    // DETAILS_AMBIENT_COLOR, depending on the mode.
                    PreferencesUtil.savePrefs(this, interactiveColors ? "DETAILS_INTERACTIVE_COLOR" : "DETAILS_AMBIENT_COLOR", pickedColor);
                    Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
