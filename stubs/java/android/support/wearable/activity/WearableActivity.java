// Stand-in for android.support.wearable.activity.WearableActivity of the old wearable support
// library (not served by any registry). The project only uses it as an Activity base class.
package android.support.wearable.activity;

import android.app.Activity;

/**
 * Base class for watch screens. Nothing here calls its ambient-mode hooks, so it adds nothing to
 * Activity.
 */
public class WearableActivity extends Activity {
}
