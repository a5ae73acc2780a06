/*
 * Binds three views of WeatherLocationActivity onto its fields and clears them again.
 * findRequiredViewAsType throws when an id is missing or the view has another type, and names the
 * field in the message. unbind may run only once and nulls the fields, so the activity no longer
 * holds the views.
 */
package com.ixmelia.richface.guard.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.wear.widget.WearableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

/**
 * Binds the search field, the result list and the progress bar of WeatherLocationActivity.
 */
public class WeatherLocationActivity_ViewBinding implements Unbinder {
    private WeatherLocationActivity target;

    public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target) {
        // The decor view is the window's root, so each id is looked up across the whole activity.
        this(target, target.getWindow().getDecorView());
    }

    public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target, View source) {
        this.target = target;

        target.locationEditText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationEditText'", EditText.class);
        target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locationRecycleView, "field 'locationsRecyclerView'", WearableRecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WeatherLocationActivity target = this.target;
        // target is cleared by the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationEditText = null;
        target.locationsRecyclerView = null;
        target.progressBar = null;
    }
}
