/*
 * Top-level colour menu with two rows that open ColorViewsActivity, one for interactive mode and
 * one for ambient mode. Each row is a PendingIntent carrying the EXTRA_INTERACTIVE flag, and
 * clicks go through the base activity's handling.
 */
package com.ixmelia.richface.guard.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.settings.PendingIntentSettingsItem;
import com.ixmelia.richface.guard.settings.SettingsItem;

import java.util.ArrayList;
import java.util.List;

public class ColorsActivity extends BaseSettingsWearableActivity {
    private static final String TAG = "ColorsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics.logEvent("WEAR_COLOR_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_colors);
    }

    @Override
    public void loadSettingItems() {
        List<SettingsItem> items = new ArrayList<>();

        Intent interactiveIntent = new Intent(this, ColorViewsActivity.class);
        interactiveIntent.putExtra("EXTRA_INTERACTIVE", true);
        Intent ambientIntent = new Intent(this, ColorViewsActivity.class);
        ambientIntent.putExtra("EXTRA_INTERACTIVE", false);

        // The two PendingIntents use request codes 0 and 1 because PendingIntent matching ignores
        // extras. With equal codes, FLAG_CANCEL_CURRENT on the ambient one would cancel the
        // interactive row's intent.
        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_interactive, getString(R.string.title_settings_interactive),
                PendingIntent.getActivity(this, 0, interactiveIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE),
                "KEY_INTERACTIVE"));

        items.add(new PendingIntentSettingsItem(R.drawable.ic_settings_ambient, getString(R.string.title_settings_ambient),
                PendingIntent.getActivity(this, 1, ambientIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE),
                "KEY_AMBIENT"));

        setSettingsItems(items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Rows are built in onResume rather than onCreate, so both PendingIntents are recreated each
     * time the screen comes back.
     */
    @Override
    protected boolean loadItemsOnCreateView() {
        return false;
    }

}
