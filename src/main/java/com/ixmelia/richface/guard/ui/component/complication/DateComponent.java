/*
 * Draws the date as one horizontally centred line in the fixed "date" position, in one of four
 * layouts chosen by the dateFormat setting. initComponent must run first to create the paint and
 * look up the position. Drawing is identical in ambient and interactive modes. The parent slot
 * draws a DATE child in ambient mode even without full ambient.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class DateComponent extends BaseComponent {
    private Paint datePaint;
    private Position datePosition;

    private final StringBuilder dateValue = new StringBuilder();

    public DateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        // Uses the fixed "date" key and ignores the position argument.
        datePosition =  PositionUtil.getInstance().getPosition("date");

        Typeface font = WatchModel.get().getPrimaryTypeface();

        datePaint = new Paint();
        datePaint.setTypeface(font);
        datePaint.setAntiAlias(true);
        datePaint.setTextSize(getScaledSize(47));

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {
        drawDate(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... values) {
        drawDate(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, datePaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        int color = getTextColor(isAmbient);
        datePaint.setColor(color);
    }

    private void drawDate(Canvas canvas) {
        dateValue.setLength(0);

        final String dayOfWeek = DateUtil.getDayOfWeekShort(WatchModel.get().getCalendar());
        final String dayOfMonthValue = DateUtil.getDayOfMonthAsString(WatchModel.get().getCalendar());
        final String monthValue = DateUtil.getMonthShort(WatchModel.get().getCalendar());
        // The month index starts at zero, so January (0) is shown as 1.
        final int monthNumber = DateUtil.getMonthAsIndex(WatchModel.get().getCalendar()) + 1;

        // Example with day "Mon", month "Jan" and day "5": TYPE_1 gives "MON, JAN 5", TYPE_2 "MON,
        // 5 JAN", TYPE_3 "MON, 5-JAN" and TYPE_4 "MON, 1/5". Any other format leaves the builder
        // empty, so an empty string is drawn.
        switch (ConfigData.get().dateFormat) {
            case "TYPE_1":
                dateValue.append(dayOfWeek.toUpperCase()).append(",").append(" ").append(monthValue.toUpperCase()).append(" ").append(dayOfMonthValue);
                break;
            case "TYPE_2":
                dateValue.append(dayOfWeek.toUpperCase()).append(",").append(" ").append(dayOfMonthValue).append(" ").append(monthValue.toUpperCase());
                break;
            case "TYPE_3":
                dateValue.append(dayOfWeek.toUpperCase()).append(",").append(" ").append(dayOfMonthValue).append("-").append(monthValue.toUpperCase());
                break;
            case "TYPE_4":
                dateValue.append(dayOfWeek.toUpperCase()).append(",").append(" ").append(monthNumber).append("/").append(dayOfMonthValue);
                break;
        }

        // An x of 0 is passed because the helper centres the text horizontally; only the
        // position's y is used.
        drawTextInCenterHorizontal(canvas, datePaint, dateValue.toString(), 0, datePosition.getY());
    }
}
