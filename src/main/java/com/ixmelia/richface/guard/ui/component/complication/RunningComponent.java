/*
 * Shows running time against a goal through BaseFitComponent's drawFitData, supplying its icon,
 * the "RUN" title and a text value. The current duration comes from ConfigData, and the goal,
 * stored in minutes, is converted to milliseconds before both go to drawFitData; for example, a
 * goal of 30 becomes 1,800,000. Ambient mode draws the same data whether or not full ambient is
 * on.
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

public class RunningComponent extends BaseFitComponent {

    public RunningComponent(Context context, ComplicationPosition positionComponent) {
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

    private void drawData(Canvas canvas) {
        final float current = ConfigData.get().currentRunningDuration;
        final float goal = TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning);
        drawFitData(canvas, current, goal, true);
    }
    //endregion

    //region OTHER METHODS
    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_home_images", 6);
    }

    @Override
    protected void setValue(float value) {
        // Ignores the value argument and formats ConfigData's running duration with
        // TimeUtil.formatTimeUnit, appending the result to the inherited sbValue.
        sbValue.append(
                TimeUtil.formatTimeUnit(
                        ConfigData.get().currentRunningDuration
                )
        );
    }

    @Override
    protected String getTitle() {
        return "RUN";
    }

    //endregion
}
