// Stand-in for android.support.wearable.view.ConfirmationOverlay of the old wearable support
// library (not served by any registry): a short full-screen confirmation over an activity.
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a success or failure confirmation over the activity's window for a moment, then removes
 * it.
 */
public class ConfirmationOverlay {
    private static final String TAG = "ConfirmationOverlay";

    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    private static final long DURATION_MS = 1000;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final TextView overlay = new TextView(activity);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(24);
        // Plain text stands in for the library's animated success or failure icon.
        overlay.setText(type == FAILURE_ANIMATION ? "Failed" : "Done");
        overlay.setBackgroundColor(type == FAILURE_ANIMATION ? 0xE0B71C1C : 0xE01B5E20);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.postDelayed(() -> root.removeView(overlay), DURATION_MS);
    }
}
