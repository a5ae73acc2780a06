package com.ixmelia.richface.guard.activity;

import android.app.PendingIntent;
import android.content.Intent;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the six Google Fit goals with their current values; each row opens the goal editor.
 */
public class GoogleFitGoalsActivity extends BaseSettingsWearableActivity {

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_google_fit_goals);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();
        // Each row has its own request code, 0 to 5. The keys must be the ones
        // GoogleFitGoalEditActivity.getStep knows, or the editor falls back to 5-minute steps.
        items.add(getGoalItem(0, R.drawable.ic_settings_steps, R.string.title_steps, "KEY_GOALS_STEPS"));
        items.add(getGoalItem(1, R.drawable.ic_settings_walking, R.string.title_walking, "KEY_GOALS_WALKING"));
        items.add(getGoalItem(2, R.drawable.ic_settings_running, R.string.title_running, "KEY_GOALS_RUNNING"));
        items.add(getGoalItem(3, R.drawable.ic_settings_biking, R.string.title_biking, "KEY_GOALS_BIKING"));
        items.add(getGoalItem(4, R.drawable.ic_settings_distance, R.string.title_distance, "KEY_GOALS_DISTANCE"));
        items.add(getGoalItem(5, R.drawable.ic_settings_calories, R.string.title_calories, "KEY_GOALS_CALORIES"));
        setSettingsItems(items);
    }

    /**
     * A row opening the editor for one goal key. The intents differ only in extras, so each row
     * has its own request code: with one code FLAG_CANCEL_CURRENT would cancel the other rows'.
     */
    private PendingIntentSettingsItem getGoalItem(int requestCode, int iconResId, int titleResId, String key) {
        Intent intent = new Intent(this, GoogleFitGoalEditActivity.class)
                .putExtra(GoogleFitGoalEditActivity.EXTRA_GOAL_KEY, key)
                .putExtra(GoogleFitGoalEditActivity.EXTRA_GOAL_TITLE, getString(titleResId));
        return new PendingIntentSettingsItem(iconResId, getString(titleResId),
                PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE),
                key);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean loadItemsOnCreateView() {
        // Loaded in onResume, so a goal changed in the editor shows on return.
        return false;
    }
}
