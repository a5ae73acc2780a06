/*
 * Dialog for picking one color with a wheel, saturation and value bars, and a hex text field kept
 * in step with the wheel. Changes on the wheel rewrite the field through onColorChanged, and the
 * hex button parses the field back into the wheel. OK hands the wheel's color and the component
 * given at construction to the listener, then closes; cancel only closes.
 */
package com.ixmelia.richface.guard.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import at.markushi.ui.CircleButton;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.ixmelia.richface.guard.R;

public class ColorPickerDialog extends Dialog implements ColorPicker.OnColorChangedListener {

    private EditText mEditTextHexColor;
    private ColorPickerComponent colorPickerComponent;
    private OnSelectColorPickerListener onSelectColorPickerListener;

    /**
     * Builds an empty dialog; only the five-argument constructor sets the content and listeners.
     */
    public ColorPickerDialog(Context context) {
        super(context);
    }

    public ColorPickerDialog(Context context, int initialColor, int titleResId, final ColorPickerComponent colorPickerComponent, OnSelectColorPickerListener onSelectColorPickerListener) {
        this(context);
        this.onSelectColorPickerListener = onSelectColorPickerListener;
        this.colorPickerComponent = colorPickerComponent;
        setContentView(R.layout.color_picker);
        setTitle(context.getString(titleResId));


        final ColorPicker colorPicker = findViewById(R.id.color_picker);
        final Button okBtn = findViewById(R.id.saveColorBtn);
        Button cancelBtn = findViewById(R.id.cancelColorPickerBtn);
        CircleButton hexColorBtn = findViewById(R.id.hexColorBtn2);
        mEditTextHexColor = findViewById(R.id.hexColorEditText);

        // Masks off alpha and prints six hex digits, so 0xFF336699 shows as "#336699".
        mEditTextHexColor.setText(String.format("#%06X", 0xFFFFFF & initialColor));


        colorPicker.setColor(initialColor);
        // The wheel's center shows only the current color, not the initial color beside it.
        colorPicker.setShowOldCenterColor(false);

        colorPicker.setOnColorChangedListener(this);


        SVBar svBar = findViewById(R.id.svbar);
        SaturationBar saturationBar = findViewById(R.id.saturationbar);
        ValueBar valueBar = findViewById(R.id.valuebar);

        // Attaching the bars lets them adjust the color shown on the wheel.
        colorPicker.addSVBar(svBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.addValueBar(valueBar);


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedColor = colorPicker.getColor();
                // onSelectColorPickerListener must be non-null when OK is tapped, since it is
                // called without a check.
                onSelectColorPickerListener.onSelectColorPicker(selectedColor, colorPickerComponent);
                dismiss();
            }
        });

        hexColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored; otherwise Color.parseColor accepts forms such as
                // "#RRGGBB" or "#AARRGGBB", and text it rejects is only logged, which leaves the
                // wheel unchanged.
                if (!TextUtils.isEmpty(mEditTextHexColor.getText().toString())) {
                    try {
                        colorPicker.setColor(Color.parseColor(mEditTextHexColor.getText().toString()));
                    } catch (IllegalArgumentException iae) {
                        Log.e(ColorPickerDialog.class.getSimpleName(), "Unknown color!!");
                    }
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onColorChanged(int color) {
        // Copies every wheel change into the hex field in the same alpha-free format as the
        // initial text.
        mEditTextHexColor.setText(String.format("#%06X", 0xFFFFFF & color));
    }

    public interface OnSelectColorPickerListener {
        /**
         * Called on pick color action
         *
         * @param selectedColor
         * @param component
         */
        void onSelectColorPicker(int selectedColor, ColorPickerComponent component);
    }
}
