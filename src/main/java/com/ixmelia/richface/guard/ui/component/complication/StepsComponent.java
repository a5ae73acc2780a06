/*
 * Shows the step count against the goal in ConfigData through BaseFitComponent's drawFitData,
 * supplying its icon, the "STEPS" title and an integer text value. Ambient frames draw the same
 * data whether or not full ambient is on.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class StepsComponent extends BaseFitComponent {

    public StepsComponent(Context context, ComplicationPosition positionComponent) {
        super(context, positionComponent);
    }

    //region AMBIENT
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... extraParams) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, extraParams);
        } else {
            drawData(canvas);
        }
    }
    //endregion

    //region COMPONENT DRAW
    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... extraParams) {
        drawData(canvas);
    }

    /**
     * For premium users with a positive currentSteps, that count is used, truncated to an int.
     * Otherwise builtInSteps is used, so a premium user with currentSteps 0, or 0.9 (which
     * truncates to 0), falls back to builtInSteps.
     */
    private void drawData(Canvas canvas) {
        // if premium and it has steps, draw the premium steps
        final float current = ConfigData.get().isPremium()
                && Float.valueOf(ConfigData.get().currentSteps).intValue() > 0 ?
                Float.valueOf(ConfigData.get().currentSteps).intValue() :
                ConfigData.get().builtInSteps;

        final float goal = ConfigData.get().goalSteps;
        drawFitData(canvas, current, goal, true);
    }
    //endregion

    //region OTHER METHODS
    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_home_images", 8);
    }

    @Override
    protected void setValue(float value) {
        // The int cast drops the fractional part, so 5432.0 is shown as 5432 instead of "5432.0".
        sbValue.append((int) value);
    }

    @Override
    protected String getTitle() {
        return "STEPS";
    }
    //endregion
}
