/*
 * Draws the date as two pieces of text in the fixed "placeHolder_2" slot. The first is a weekday
 * cut to three characters with a comma, in the main text colour. The second is the month and day,
 * in the secondary text colour. initComponent configures the paint made in the constructor, copies
 * it for the month/day text, and applies the initial colours. Ambient drawing matches interactive
 * drawing, and colour events re-read both colours from the preset.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class FreeDateComponent extends BaseComponent {

    private Paint textPaint;
    private Paint monthDayPaint;

    private Position position;

    private StringBuilder sbValue;

    public FreeDateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // The paint is created here because initComponent only configures it and copies it into
        // monthDayPaint.
        textPaint = new Paint();
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();

        // The slot key is fixed and the position argument is ignored, so this component always
        // draws in placeholder 2.
        this.position = PositionUtil.getInstance().getPosition("placeHolder_2");

        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(40));
        textPaint.setAntiAlias(true);

        // Copied after configuration, so both paints share the typeface, size and anti-aliasing;
        // only their colours differ later.
        monthDayPaint = new Paint(textPaint);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {
        // Both branches end in drawDateData, so ambient output is the same either way.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, values);
        } else {
            drawDateData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... values) {
        drawDateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        // Only textPaint switches anti-aliasing; monthDayPaint keeps its original setting.
        switchAntialias(isAmbient, textPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        PresetColor presetColor = getPresetColor(isAmbient);
        textPaint.setColor(presetColor.getTextColor());
        monthDayPaint.setColor(presetColor.getTextColor2());
    }

    private void drawDateData(Canvas canvas) {
        final String dayOfWeekValue = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar());
        final String monthValue = DateUtil.getMonthShort(WatchModel.get().getCalendar());
        final String dayOfMonthValue = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());

        String dayOfWeek = dayOfWeekValue;

        // Weekday names longer than three characters are cut, for example "Tues" becomes "Tue".
        // Shorter names stay as they are.
        if (dayOfWeekValue.length() > 3) {
            dayOfWeek = dayOfWeekValue.substring(0, 3);
        }

        // The builder is reused and cleared before each piece so the two strings never run
        // together.
        sbValue.setLength(0);
        sbValue.append(dayOfWeek).append(",");
        // The two texts share one baseline at y + 5 and start 90 unscaled units apart. For
        // position (200, 100), the weekday is drawn at scaled x 100 and the month/day at scaled x
        // 190, both at scaled y 105.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX() - 100), getScaledSize(position.getY() + 5));

        sbValue.setLength(0);
        sbValue.append(monthValue);
        sbValue.append(" ");
        sbValue.append(dayOfMonthValue);
        drawText(canvas, monthDayPaint, sbValue.toString(), getScaledSize(position.getX() - 10), getScaledSize(position.getY() + 5));
    }
}
