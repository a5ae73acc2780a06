/*
 * Shows distance as a fit complication. The stored distance is converted to kilometres or miles
 * according to the distanceUnit setting, then passed with the goal, the icon and the title to the
 * inherited fit drawing. The displayed label adds a unit suffix.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseFitComponent {
    public DistanceComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {
        // Both branches end in drawData, so ambient output is the same either way.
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
        // Only the current distance is converted; goalDistance is passed as stored.
        drawFitData(canvas,
                DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit) ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) :
                        DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance),
                ConfigData.get().goalDistance,
                true);
    }

    @Override
    protected Bitmap getFitComponentBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_home_images", 1);
    }

    @Override
    protected void setValue(float value) {
        // Only the exact name "KM" selects kilometres; any other setting value, null included,
        // falls through to miles.
        boolean isKM = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
        float distance = isKM ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance) :
                DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);

        // The float is appended in Java's default formatting, for example 3.5 becomes "3.5 km" or
        // "3.5 mi". The value argument is not used.
        sbValue.append(distance).append(" ").append(isKM ? "km" : "mi");
    }

    @Override
    protected String getTitle() {
        return "DISTANCE";
    }
}
