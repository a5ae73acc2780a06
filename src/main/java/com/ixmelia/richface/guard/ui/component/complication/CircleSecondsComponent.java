/*
 * Paints a pie wedge that sweeps clockwise from 12 o'clock in proportion to the current second,
 * using the preset background colour. It is drawn in interactive mode only. initComponent creates
 * the paint and the reusable rectangle and must run before drawing. Ambient and colour changes
 * update the paint's anti-aliasing and colour.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

public class CircleSecondsComponent extends BaseComponent {

    private Paint secondsPaint;

    private RectF rect;

    public CircleSecondsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        secondsPaint = new Paint();
        secondsPaint.setAntiAlias(true);
        secondsPaint.setStrokeWidth(100f);
        secondsPaint.setStrokeCap(Paint.Cap.BUTT);

        rect = new RectF();

        onColorChange(false);
    }

    /**
     * Intentionally empty: no seconds wedge is shown in ambient mode.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {

    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... values) {
        drawSeconds(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, secondsPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        PresetColor presetColor = getPresetColor(isAmbient);
        secondsPaint.setColor(presetColor.getBgColor());
    }

    private void drawSeconds(Canvas canvas) {
        int value = DateUtil.getSeconds(WatchModel.get().getCalendar());

        // Any view option other than CLOCK freezes the wedge as a full circle.
        if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            value = 60;
        }

        // Second 0 is drawn as a full circle rather than an empty wedge, so the face does not
        // flash blank at the top of each minute.
        if (value == 0) {
            value = 60;
        }

        // Converts seconds to sweep degrees. For example, 15 s gives 90°, 45 s gives 270° and 60
        // gives 360°.
        final float angle = value / 60f * 360f;

        float right = WatchModel.get().getWatchSize().width()  + getScaledSize(200);
        float bottom = WatchModel.get().getWatchSize().height() + getScaledSize(200);

        canvas.save();
        // The oval reaches 200 scaled units beyond every edge of the watch. Its curved rim
        // therefore falls outside the visible area, and the wedge fills out to the face borders,
        // corners included.
        rect.set(-getScaledSize(200), -getScaledSize(200), right, bottom);
        // A start angle of -90 is 12 o'clock. With useCenter set to true, the sweep is closed to
        // the centre as a filled wedge.
        canvas.drawArc(rect, -90, angle, true, secondsPaint);
        canvas.restore();
    }
}
