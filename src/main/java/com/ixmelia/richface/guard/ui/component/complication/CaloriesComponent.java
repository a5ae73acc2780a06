/*
 * Shows calories as a fit complication. It supplies the inherited fit drawing with the current and
 * goal calories, the icon and the title, and it formats the displayed number as whole calories.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class CaloriesComponent extends BaseFitComponent {
    public CaloriesComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {
        // Both branches end in drawData, because drawInteractiveMode only calls drawData; ambient
        // output is therefore the same either way.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, values);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... values) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // The current and goal values are read fresh from ConfigData on each frame.
        drawFitData(canvas,
                ConfigData.get().currentCalories,
                ConfigData.get().goalCalories,
                true);
    }

    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_home_images", 2);
    }

    @Override
    protected void setValue(float value) {
        // Shows whole calories only: 152.8 becomes 152, since the int cast truncates. The value
        // argument is not used.
        sbValue.append((int) ConfigData.get().currentCalories);
    }

    @Override
    protected String getTitle() {
        return "CALORIES";
    }
}
