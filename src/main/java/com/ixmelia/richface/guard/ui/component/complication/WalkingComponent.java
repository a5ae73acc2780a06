/*
 * Shows walking time against a goal through BaseFitComponent's drawFitData, supplying its icon,
 * the "WALKING" title and a text value. The current walking duration comes from ConfigData, and
 * the goal, stored in minutes, is converted to milliseconds first; for example, 45 becomes
 * 2,700,000. Ambient mode draws the same data whether or not full ambient is on.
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

public class WalkingComponent extends BaseFitComponent {

    public WalkingComponent(Context context, ComplicationPosition positionComponent) {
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
        final float current = ConfigData.get().currentWalkingDuration;
        final float goal = TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking);
        drawFitData(canvas, current, goal, true);
    }

    //endregion

    //region OTHER METHODS
    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_home_images", 5);
    }

    @Override
    protected void setValue(float value) {
        // Ignores the value argument and formats ConfigData's walking duration with
        // TimeUtil.formatTimeUnit, appending the result to the inherited sbValue.
        sbValue.append(
                TimeUtil.formatTimeUnit(
                        ConfigData.get().currentWalkingDuration
                )
        );
    }

    @Override
    protected String getTitle() {
        return "WALKING";
    }
    //endregion
}
