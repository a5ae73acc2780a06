// Stand-in for org.jraf.android.androidwearcolorpicker.app.ColorPickActivity (android-wear-color-
// picker library, not served by any registry): a watch screen that picks a colour and returns it.
// It builds its views in code and does not use the committed org/jraf/.../R.java.
package org.jraf.android.androidwearcolorpicker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import com.larswerkman.holocolorpicker.ColorPicker;

/**
 * Shows a colour wheel (the served HoloColorPicker) set to the old colour; OK returns the picked
 * colour with RESULT_OK, Back cancels.
 */
public class ColorPickActivity extends Activity {
    private static final String TAG = "ColorPickActivity";

    private static final String EXTRA_OLD_COLOR = "EXTRA_OLD_COLOR";
    private static final String EXTRA_PICKED_COLOR = "EXTRA_PICKED_COLOR";

    private ColorPicker colorPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int oldColor = getIntent().getIntExtra(EXTRA_OLD_COLOR, 0xFFFFFFFF);

        colorPicker = new ColorPicker(this);
        colorPicker.setColor(oldColor);
        colorPicker.setOldCenterColor(oldColor);

        Button okButton = new Button(this);
        okButton.setText("OK");
        okButton.setOnClickListener(v -> {
            int pickedColor = colorPicker.getColor();
            Log.d(TAG, "picked " + Integer.toHexString(pickedColor));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PICKED_COLOR, pickedColor));
            finish();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(colorPicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * The colour returned in a RESULT_OK intent.
     */
    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_PICKED_COLOR, 0);
    }

    /**
     * Builds the intent that opens the picker.
     */
    public static class IntentBuilder {
        private int oldColor = 0xFFFFFFFF;

        public IntentBuilder oldColor(int oldColor) {
            this.oldColor = oldColor;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class).putExtra(EXTRA_OLD_COLOR, oldColor);
        }
    }
}
