/*
 * Draws the watch battery level as a horizontal green line whose length grows with the level.
 * initComponent builds the paints and must run before any drawing. onColorChange then gives the
 * line paint a green filter whatever the preset is. Each frame reads watchBatteryLevel from
 * ConfigData, and ambient frames draw only when fullAmbient is on.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * Renders the watch battery level as a line on the watch face
 */
public class WatchBatteryComponent extends BaseComponent {
    private Paint colorPaint, colorIconPaintOpacity;
    private Paint batteryPaint;
    private Bitmap batteryIndicator;
    private StringBuilder batteryValue = new StringBuilder();
    private Position watchBatteryPosition;

    /**
     * Offsets, in unscaled units, that put the line's left end to the left of and above the watch
     * centre; lineSize is the full length at 100 percent.
     */
    Integer moveX = 145;
    Integer moveY = 72;
    Integer lineSize = 291;

    public WatchBatteryComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();

        colorPaint = new Paint();
        colorPaint.setTypeface(font);
        colorPaint.setAntiAlias(true);

        colorIconPaintOpacity = new Paint();
        colorIconPaintOpacity.setAntiAlias(true);

        watchBatteryPosition = PositionUtil.getInstance().getPosition("battery");
        batteryIndicator = ImageUtil.get().getBitmap("watch_battery_images", 0);

        batteryPaint = new Paint();
        batteryPaint.setTypeface(font);
        batteryPaint.setAntiAlias(true);
        batteryPaint.setTextSize(getScaledSize(26f));

        onColorChange(false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawBattery(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, colorPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        getPresetColor(inAmbientMode);
        // The line colour is fixed green through a colour filter, so the preset fetched above does
        // not change it.
        colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.GREEN));
        batteryPaint.setColor(Color.WHITE);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawBattery(canvas);
        }
    }

    private void drawBattery(Canvas canvas) {
        Integer batteryLevel = ConfigData.get().watchBatteryLevel;

        batteryValue.setLength(0);
        batteryValue.append(batteryLevel).append("%");

        // The length is linear in the level: at 50 it is half of the scaled 291 units, and at 0
        // the line collapses to its start point. The float divisor keeps fractions, so 33 gives
        // 0.33 of the length.
        float lineLength = getScaledSize(lineSize) * batteryLevel / 100f;

        canvas.save();
        // Both ends share the same y, centreY minus the scaled 72, so the line is horizontal and
        // starts at centreX minus the scaled 145.
        canvas.drawLine(WatchModel.get().getCenterX() - getScaledSize(moveX), WatchModel.get().getCenterY() - getScaledSize(moveY), WatchModel.get().getCenterX() - getScaledSize(moveX) + lineLength, WatchModel.get().getCenterY() - getScaledSize(moveY), colorPaint);
        canvas.restore();
    }
}
