/*
 * Applies one of eight preset color schemes to the shared ConfigData and advances its preset
 * index, so repeated calls cycle through the presets and wrap around. The current colorPreset
 * picks which PresetColor supplies the background, text and border colors. The index is then
 * incremented, or reset to 0 after the eighth preset.
 */
package com.ixmelia.richface.guard.util;

import android.util.Log;

import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class ColorPalletUtil {

    public static void setColorPallet() {

        // Logs the index before it is read and changed, showing which preset this call applies.
        Log.d("ColorPalletUtil", ""+ ConfigData.get().colorPreset);
        // Only indices 0 to 7 match a case. Any other value matches nothing and leaves the colors
        // and the index as they were.
        switch(ConfigData.get().colorPreset) {
            case 0 :
                // Each case copies three colors from one PresetColor, with case n using
                // PRESET_COLOR_(n+1).
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_1.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_1.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_1.getAdditionalColor();

                // Incrementing after applying leaves the stored index pointing at the next preset.
                // For example, with colorPreset 2, PRESET_COLOR_3 is applied and the index becomes
                // 3.
                ConfigData.get().colorPreset++;

                break;
            case 1 :
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_2.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_2.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_2.getAdditionalColor();
                ConfigData.get().colorPreset++;
                break;

            case 2 :
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_3.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_3.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_3.getAdditionalColor();
                ConfigData.get().colorPreset++;
                break;

            case 3 :
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_4.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_4.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_4.getAdditionalColor();
                ConfigData.get().colorPreset++;
                break;

            case 4 :
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_5.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_5.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_5.getAdditionalColor();
                ConfigData.get().colorPreset++;
                break;

            case 5 :
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_6.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_6.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_6.getAdditionalColor();
                ConfigData.get().colorPreset++;
                break;

            case 6 :
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_7.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_7.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_7.getAdditionalColor();
                ConfigData.get().colorPreset++;
                break;

            case 7 :
                ConfigData.get().backgroundColor = PresetColor.PRESET_COLOR_8.getBgColor();
                ConfigData.get().textColor = PresetColor.PRESET_COLOR_8.getTextColor();
                ConfigData.get().borderColor = PresetColor.PRESET_COLOR_8.getAdditionalColor();
                // The eighth preset sets the index back to 0 instead of incrementing it, so the
                // next call applies PRESET_COLOR_1 again.
                ConfigData.get().colorPreset = 0;
                break;
        }
    }
}
