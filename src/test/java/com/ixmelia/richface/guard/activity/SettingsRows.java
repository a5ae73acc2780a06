package com.ixmelia.richface.guard.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.richface.guard.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Reaches the rows of a settings screen's list the way a user does: scrolls a row into view and
 * taps it, then lets the screen's 500 ms click delay pass.
 */
final class SettingsRows {

    private SettingsRows() {
    }

    static View row(BaseSettingsWearableActivity activity, int position) {
        // The screen's list, read straight from its field.
        RecyclerView list = activity.wearableRecyclerView;
        list.scrollToPosition(position);
        // Exact 454 × 454 measure and layout. RecyclerView creates view holders only during
        // layout, so without this the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 454, 454);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String summary(BaseSettingsWearableActivity activity, int position) {
        TextView summary = row(activity, position).findViewById(R.id.settings_summary);
        // Null when the row hides its summary.
        return summary.getVisibility() == View.VISIBLE ? summary.getText().toString() : null;
    }

    static void tap(BaseSettingsWearableActivity activity, int position) {
        row(activity, position).performClick();
        // Moves main-looper time on by 500 ms so the delayed click handling runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
