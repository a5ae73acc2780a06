package com.ixmelia.richface.guard.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;

/**
 * helpers to alter colors by implementing ColorMatrix calculations.
 */
public class ColorUtil {
    private static final String TAG = "ColorUtil";


    private static double[] DELTA_INDEX = {
            0,    0.01, 0.02, 0.04, 0.05, 0.06, 0.07, 0.08, 0.1,  0.11,
            0.12, 0.14, 0.15, 0.16, 0.17, 0.18, 0.20, 0.21, 0.22, 0.24,
            0.25, 0.27, 0.28, 0.30, 0.32, 0.34, 0.36, 0.38, 0.40, 0.42,
            0.44, 0.46, 0.48, 0.5,  0.53, 0.56, 0.59, 0.62, 0.65, 0.68,
            0.71, 0.74, 0.77, 0.80, 0.83, 0.86, 0.89, 0.92, 0.95, 0.98,
            1.0,  1.06, 1.12, 1.18, 1.24, 1.30, 1.36, 1.42, 1.48, 1.54,
            1.60, 1.66, 1.72, 1.78, 1.84, 1.90, 1.96, 2.0,  2.12, 2.25,
            2.37, 2.50, 2.62, 2.75, 2.87, 3.0,  3.2,  3.4,  3.6,  3.8,
            4.0,  4.3,  4.7,  4.9,  5.0,  5.5,  6.0,  6.5,  6.8,  7.0,
            7.3,  7.5,  7.8,  8.0,  8.4,  8.7,  9.0,  9.4,  9.6,  9.8,
            10.0
    };


    /**
     * Maps -100..100 onto 0..1, for example -100 to 0, 0 to 0.5 and 100 to 1.
     */
    private float calculateSaturation(float i) {
        return (100.0f + i) / 200.0f;
    }

    /**
     * Returns ColorFilter by altering hue, then saturation, then brightness.
     */
    public static ColorFilter adjustColor(float hue, float saturation, float brightness) {
        // Starts from the identity matrix; each adjust step post-concatenates, so later steps act
        // on the output of earlier ones.
        ColorMatrix cm = new ColorMatrix();

        adjustHue(cm, hue);
        ColorUtil.adjustSaturation(cm, saturation);
        ColorUtil.adjustBrightness(cm, brightness);
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * adjust ColorMatrix hue.
     *
     * @param cm the ColorMatrix to adjust
     * @param value valid range is -180 to 180
     */
    public static void adjustHue(ColorMatrix cm, float value) {
        // Clamps to -180..180 degrees and converts to radians, so 90 becomes about 1.571.
        value = cleanValue(value, 180f) / 180f * (float) Math.PI;
        // A zero angle leaves the matrix unchanged, so the rotation is skipped.
        if (value == 0) {
            return;
        }
        float cosVal = (float) Math.cos(value);
        float sinVal = (float) Math.sin(value);
        // Luminance weights keep perceived brightness roughly constant while the hue rotates.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;

        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR),
                        lumG + cosVal * (-lumG)    + sinVal * (-lumG),
                        lumB + cosVal * (-lumB)    + sinVal * (1 - lumB),
                        0,
                        0,
                        lumR + cosVal * (-lumR)    + sinVal * (0.143f),
                        lumG + cosVal * (1 - lumG) + sinVal * (0.140f),
                        lumB + cosVal * (-lumB)    + sinVal * (-0.283f),
                        0,
                        0,
                        lumR + cosVal * (-lumR)    + sinVal * (-(1 - lumR)),
                        lumG + cosVal * (-lumG)    + sinVal * (lumG),
                        lumB + cosVal * (1 - lumB) + sinVal * (lumB),
                        0,
                        0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1
                };
        cm.postConcat(new ColorMatrix(mat));
    }

    /**
     * adjust ColorMatrix brightness.
     *
     * @param cm the ColorMatrix to adjust
     * @param value valid range is -100 to 100
     */
    public static void adjustBrightness(ColorMatrix cm, float value) {
        // Clamps to -100..100. The value is added as an offset to R, G and B, with alpha left
        // alone.
        value = cleanValue(value, 100);
        if (value == 0) return;

        float[] mat = new float[]
                {
                        1,0,0,0,value,
                        0,1,0,0,value,
                        0,0,1,0,value,
                        0,0,0,1,0,
                        0,0,0,0,1
                };
        cm.postConcat(new ColorMatrix(mat));
    }

    /**
     * adjust ColorMatrix contrast.
     *
     * @param cm the ColorMatrix to adjust
     * @param value valid range is -100 to 100
     */
    public static void adjustContrast(ColorMatrix cm, int value) {
        // Clamps to -100..100. Positive values index DELTA_INDEX, which has 101 entries, so the
        // clamp keeps 0..100 in bounds.
        value = (int)cleanValue(value, 100);
        if (value == 0) return;

        float x, c;
        if (value < 0) {
            // Negative values scale linearly, so -50 gives x = -0.5.
            x = (float) value / 100;
        } else {
            float fraction = value % 1;
            if (fraction == 0) {
                x = (float) DELTA_INDEX[value];
            } else {
                // interpolate between neighbouring table entries
                x = (float) DELTA_INDEX[value] * (1 - fraction) + (float) DELTA_INDEX[value + 1] * fraction;
            }
        }

        // Maps x onto a 0..255-style scale around 127; for example x = 1.0 gives 254 and c = 2.0.
        x = x * 127f + 127f;
        // c scales each channel, and the 0.5 * (127 - x) offset re-centres the result so mid grey
        // stays near the middle.
        c = x / 127f;

        float[] mat = new float[]
                {
                        c,0,0,0,0.5f*(127f-x),
                        0,c,0,0,0.5f*(127f-x),
                        0,0,c,0,0.5f*(127f-x),
                        0,0,0,1,0,
                        0,0,0,0,1
                };

        cm.postConcat(new ColorMatrix(mat));
    }

    /**
     * adjust ColorMatrix saturation.
     *
     * @param cm the ColorMatrix to adjust
     * @param value valid range is -100 to 100
     */
    public static void adjustSaturation(ColorMatrix cm, float value) {
    
        value = cleanValue(value, 100);
        if (value == 0) return;

 
        // Positive input is tripled and negative input is not, so 100 gives x = 4 while -100 gives
        // x = 0, which is full greyscale.
        float x = 1f+((value > 0) ? 3f * value / 100f : value / 100f);
        // Luminance weights used to blend each channel toward grey.
        float lumR = 0.3086f;
        float lumG = 0.6094f;
        float lumB = 0.0820f;



        float[] mat = new float[]
                {
                        lumR*(1-x)+x,lumG*(1-x),lumB*(1-x),0,0,
                        lumR*(1-x),lumG*(1-x)+x,lumB*(1-x),0,0,
                        lumR*(1-x),lumG*(1-x),lumB*(1-x)+x,0,0,
                        0,0,0,1,0,
                        0,0,0,0,1
                };
        cm.postConcat(new ColorMatrix(mat));
    }

    /**
     * cleanValue(p_val,p_limit) will return p_val if it is inside standard (-limit,limit) range,
     * limit if it is outside.
     *
     * @param value input value
     * @param limit range
     */
    protected static float cleanValue(float value, float limit) {
        // Bounds are inclusive, so exactly ±limit is returned unchanged.
        return Math.min(limit, Math.max(-limit, value));
    }

    /**
     * Return ColorFilter by altering brightness, contrast, saturation and hue
     * @param h hue value -180 - 180
     * @param c contrast value -100 - 100
     * @param b brightness value -100 - 100
     * @param s saturation value -100 - 100
     */
    public static ColorFilter adjustColor(int b, int c, int s, int h) {
        // The order is hue, contrast, brightness, saturation, and each step post-concatenates onto
        // the previous result.
        ColorMatrix cm = new ColorMatrix();
        adjustHue(cm, h);
        adjustContrast(cm, c);
        adjustBrightness(cm, b);
        adjustSaturation(cm, s);
        return new ColorMatrixColorFilter(cm);
    }

    public static ColorFilter getSimpleColorFilter(int color) {
        // A zero multiply removes the source color, and the add term paints every pixel with the
        // given color while keeping its alpha.
        return new LightingColorFilter(0, color);

    }



}
