/*
 * Draws a digital clock: hours and minutes in a large font centred on one preset point, seconds
 * beside them in interactive mode, and an AM/PM marker when 12-hour format is on. initComponent
 * reads four named positions from PositionUtil and builds three paints before onColorChange colors
 * them, so it must run before any draw. Both draw modes go through drawHourAndMinutesAndSeconds,
 * which reads hours, minutes, seconds and the marker from WatchModel's time-zone calendar; ambient
 * mode only leaves out the seconds. The Position passed to initComponent is not used; placement
 * comes from the looked-up positions.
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
import com.ixmelia.richface.shared.time.TimeUtil;

public class HourDigitalComponent extends BaseComponent {
    //region PAINT
    private Paint hourMinutePaint;
    private Paint secondsPaint;
    private Paint formatPaint;
    //endregion

    //region OTHER STUFF
    private final StringBuilder hourSbValue = new StringBuilder();
    private final StringBuilder formatSbValue = new StringBuilder();

    private Position positionDigitalFormat;
    private Position positionDigitalHour;
    private Position positionDigitalSecond;
    /**
     * Only its x is read: the seconds end 130 units to its right and the AM/PM marker starts 130
     * units to its left, while their y values come from positionDigitalSecond and
     * positionDigitalFormat.
     */
    private Position positionFormatAndSecond;

    //endregion

    public HourDigitalComponent(Context context, ComplicationPosition positionComponent) {
        super(context, positionComponent);
    }

    //region LIFE CYCLE
    @Override
    public void initComponent(Position pos) {

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalSecond = PositionUtil.getInstance().getPosition("hourDigitalSecond");
        positionDigitalFormat = PositionUtil.getInstance().getPosition("hourDigitalFormat");
        positionFormatAndSecond = PositionUtil.getInstance().getPosition("hourPosFormatSec");

        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(primaryTypeface);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setTextSize(getScaledSize(65));

        // Copies hourMinutePaint's typeface and anti-aliasing; only the text size drops to 30.
        formatPaint = new Paint(hourMinutePaint);
        formatPaint.setTypeface(primaryTypeface);
        formatPaint.setTextSize(getScaledSize(30));

        // Copied from formatPaint so the seconds use the same 30-size text; its color is set
        // separately in onColorChange.
        secondsPaint = new Paint(formatPaint);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... extraParams) {
        drawHourAndMinutesAndSeconds(canvas, false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... extraParams) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }
    //endregion

    //region AMBIENT / COLOR
    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        // Only hourMinutePaint's anti-aliasing follows the mode; the seconds and format paints
        // keep theirs on.
        switchAntialias(isAmbient, hourMinutePaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        int colorText = getTextColor(isAmbient);
        hourMinutePaint.setColor(colorText);
        formatPaint.setColor(colorText);
        secondsPaint.setColor(colorText);
    }

    //endregion

    //region COMPONENT DRAW
    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean isInteractive) {
        // DateUtil returns the hour already chosen for the selected format, and the padding below
        // branches on the same use24hFormat flag.
        int hours = DateUtil.getHoursForDigital(WatchModel.get().getTimeZoneCalendar(),
                ConfigData.get().use24hFormat);
        int minutes = DateUtil.getMinutes(WatchModel.get().getTimeZoneCalendar());

        final int seconds = DateUtil.getSeconds(WatchModel.get().getTimeZoneCalendar());

        hourSbValue.setLength(0);
        // 24h format or leading zero: pad with '0'; otherwise 12h hours get a leading space
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) { // 00:00  || 23:00
            if (hours < 10) {
                hourSbValue.append("0").append(hours);
            } else {
                hourSbValue.append(hours);
            }
        } else {
            // In 12-hour mode without a leading zero, hours up to 12 get a leading space, for
            // example 7 becomes " 7" and 11 becomes " 11"; a value above 12 is appended without
            // padding.
            if (hours <= 12) {
                hourSbValue.append(" ").append(hours);
            } else if (hours > 12) {
                hourSbValue.append(hours);
            }
        }

        hourSbValue.append(":");


        // Minutes below 10 are padded to two digits through TimeUtil, for example 5 gives "05".
        if (minutes < 10) {
            hourSbValue.append(TimeUtil.formatTwoDigitNumber(minutes));
        } else {
            hourSbValue.append(minutes);
        }

        // text length is needed to center hours and minutes
        float hoursLength = getTextLength(hourMinutePaint, hourSbValue.toString());

        // draw hours and minutes
        drawText(canvas,
                hourMinutePaint,
                hourSbValue.toString(),
                getScaledSize(positionDigitalHour.getX()) - hoursLength * 0.5f,
                getScaledSize(positionDigitalHour.getY()));

        // Seconds are drawn only in interactive frames; ambient frames show hours, minutes and, in
        // 12-hour mode, the marker.
        if (isInteractive) {
            hourSbValue.setLength(0);
            // Pads to two digits the same way as the minutes, for example 7 gives "07".
            hourSbValue.append(String.format("%02d", seconds));

            // text width for right-aligning the seconds
            float secLength = getTextLength(secondsPaint, hourSbValue.toString());

            // draw seconds
            drawText(canvas,
                    secondsPaint,
                    hourSbValue.toString(),
                    getScaledSize(positionFormatAndSecond.getX() + 130) - secLength,
                    getScaledSize(positionDigitalSecond.getY()));
        }

        // draw format AM PM
        if (!ConfigData.get().use24hFormat) {
            // The marker is drawn in both ambient and interactive frames whenever 12-hour format
            // is on, with its left edge 130 units left of positionFormatAndSecond's x.
            formatSbValue.setLength(0);
            formatSbValue.append(DateUtil.getHourFormat(WatchModel.get().getTimeZoneCalendar(), false));

            drawText(canvas,
                    formatPaint,
                    formatSbValue.toString(),
                    getScaledSize(positionFormatAndSecond.getX() - 130),
                    getScaledSize(positionDigitalFormat.getY())
            );
        }
    }

 //endregion
}
