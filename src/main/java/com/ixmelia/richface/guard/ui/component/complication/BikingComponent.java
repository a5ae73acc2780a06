/*
 * Biking-time fitness complication that feeds ConfigData's current biking duration and its biking
 * goal into BaseFitComponent's drawing. The title is "BIKE" and the icon is image 7 of the fit
 * statistic home images.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.concurrent.TimeUnit;

public class BikingComponent extends BaseFitComponent {

    public BikingComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    /**
     * Both branches end in drawData, so ambient and interactive output are the same.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // The goal is stored in minutes and converted here, so a goal of 30 becomes 1,800,000 ms.
        drawFitData(canvas, ConfigData.get().currentBikingDuration, TimeUnit.MINUTES.toMillis(ConfigData.get().goalBiking), true);
    }

    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_home_images", 7);
    }

    /**
     * Ignores the passed value and formats ConfigData's currentBikingDuration directly with
     * TimeUtil.formatTimeUnit.
     */
    @Override
    protected void setValue(float value) {
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentBikingDuration));
    }

    @Override
    protected String getTitle() {
        return "BIKE";
    }
}
