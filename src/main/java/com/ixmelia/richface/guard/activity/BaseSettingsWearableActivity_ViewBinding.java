/*
 * Binds and clears the wearableRecyclerView field of a settings activity for ButterKnife. When no
 * view is given, it uses the window's decor view as the lookup root.
 */
package com.ixmelia.richface.guard.activity;

import android.view.View;

import androidx.wear.widget.WearableRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixmelia.richface.guard.R;

public class BaseSettingsWearableActivity_ViewBinding implements Unbinder {
  private BaseSettingsWearableActivity target;

  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target,
      View source) {
    this.target = target;

    // Throws an exception that names the field if settings_list_2 is missing or is not a
    // WearableRecyclerView.
    target.wearableRecyclerView = Utils.findRequiredViewAsType(source, R.id.settings_list_2, "field 'wearableRecyclerView'", WearableRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseSettingsWearableActivity target = this.target;
    // Clearing target before the field is nulled makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wearableRecyclerView = null;
  }
}
