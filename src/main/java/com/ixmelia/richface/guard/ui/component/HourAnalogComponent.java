/*
 * Draws analog hour, minute and seconds hands as bitmaps rotated about the watch center, with a
 * center dot in ambient mode. Hour and minute each draw a base bitmap and an overlay; both
 * overlays share hourPaint, whose color filter onColorChange sets from the preset color, or to a
 * fixed color in ambient mode. onAmbientModeChange swaps the base bitmaps and reapplies the
 * filter. Seconds are drawn only in interactive mode; both modes draw nothing when hands are
 * turned off.
 */
package com.ixmelia.richface.guard.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class HourAnalogComponent extends BaseComponent {

    private Bitmap hourBitmap;
    /**
     * Overlays are drawn over the base hands through the tinted hourPaint.
     */
    private Bitmap hourOverBitmap;
    private Bitmap minuteBitmap;
    private Bitmap minuteOverBitmap;
    private Bitmap secondsBitmap;
    private Bitmap hourDarkBitmap;
    private Bitmap minuteDarkBitmap;

    private Bitmap dot;

    private Paint secPaint;
    /**
     * Shared by the hour and minute overlays, so one filter tints both.
     */
    private Paint hourPaint;
    private Paint basePaint;

    public HourAnalogComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // Index 0 is the interactive base, 2 the overlay; onAmbientModeChange switches the bases
        // to index 3 in ambient mode.
        hourBitmap = ImageUtil.get().getBitmap("hour_images", 0);
        hourOverBitmap = ImageUtil.get().getBitmap("hour_images", 2);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", 0);
        minuteOverBitmap = ImageUtil.get().getBitmap("minutes_images", 2);
        secondsBitmap = ImageUtil.get().getBitmap("seconds_images", 0);

        dot = ImageUtil.get().getBitmap("additional_images", 6);

        hourPaint = new Paint();
        hourPaint.setAntiAlias(true);
        hourPaint.setFlags(hourPaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
        hourPaint.setFilterBitmap(true);

        secPaint = new Paint();
        secPaint.setAntiAlias(true);
        secPaint.setFlags(secPaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
        secPaint.setFilterBitmap(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setFlags(basePaint.getFlags() | Paint.FILTER_BITMAP_FLAG);
        basePaint.setFilterBitmap(true);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... args) {
        // Ambient mode draws no seconds and does not refresh the time; it reads the calendar as
        // last set.
        if (!ConfigData.get().showHands) {
            return;
        }
        int hour = DateUtil.getHours(WatchModel.get().getCalendar());
        int minute = DateUtil.getMinutes(WatchModel.get().getCalendar());

        drawHourAndMinutes(canvas, hour, minute);

        // Drawn after the hands so the dot covers their pivot.
        drawBitmap(canvas, dot, -6f, -6f, basePaint);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        if (!ConfigData.get().showHands) {
            return;
        }

        // Refreshes the model time so the calendar reads below match this frame.
        WatchModel.get().setNow(System.currentTimeMillis());

        int hour = DateUtil.getHours(WatchModel.get().getCalendar());
        int minute = DateUtil.getMinutes(WatchModel.get().getCalendar());

        float sec;
        // Smooth mode adds the millisecond fraction: 23 s and 450 ms give 23.45 s, about 140.7
        // degrees.
        if (ConfigData.get().smoothSeconds) {
            sec = (System.currentTimeMillis() % 1000) / 1000.0f;
            sec += DateUtil.getSeconds(WatchModel.get().getCalendar());
        } else {
            sec = DateUtil.getSeconds(WatchModel.get().getCalendar());
        }

        drawHourAndMinutes(canvas, hour, minute);

        //seconds
        canvas.save();
        // 60 seconds map to a full turn; 15 s gives 90 degrees clockwise, since Canvas rotation
        // turns clockwise on screen.
        float secRot = sec / 60.0f * 360f;
        canvas.rotate(secRot, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(secondsBitmap, WatchModel.get().getCenterX() - secondsBitmap.getWidth() / 2, WatchModel.get().getCenterY() - secondsBitmap.getHeight() / 2, secPaint);
        canvas.restore();
    }

    private void drawHourAndMinutes(Canvas canvas, int hour, int minute) {
        //hours
        canvas.save();
        // Example 3:30: fraction 0.5, hour angle (0.25 + 0.5/12) × 360 = 105 degrees. A 24-hour
        // value such as 15 gives 465 degrees, the same position.
        float hourFraction = minute / 60.0f;
        float hourRot = ((hour / 12.0f) + (hourFraction / 12.0f)) * 360.0f;
        canvas.rotate(hourRot, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        // Each bitmap is centered on the watch center, so the hand art must be laid out around
        // that point and face 12 o'clock at zero rotation.
        canvas.drawBitmap(hourBitmap, WatchModel.get().getCenterX() - hourBitmap.getWidth() / 2, WatchModel.get().getCenterY() - hourBitmap.getHeight() / 2, basePaint);
        canvas.drawBitmap(hourOverBitmap, WatchModel.get().getCenterX() - hourOverBitmap.getWidth() / 2, WatchModel.get().getCenterY() - hourOverBitmap.getHeight() / 2, hourPaint);
        canvas.restore();

        canvas.save();
        // Reuses minute/60: 30 minutes gives 180 degrees.
        float minRot = hourFraction * 360;
        canvas.rotate(minRot, WatchModel.get().getCenterX(), WatchModel.get().getCenterY());
        canvas.drawBitmap(minuteBitmap, WatchModel.get().getCenterX() - minuteBitmap.getWidth() / 2, WatchModel.get().getCenterY() - minuteBitmap.getHeight() / 2, basePaint);
        canvas.drawBitmap(minuteOverBitmap, WatchModel.get().getCenterX() - minuteOverBitmap.getWidth() / 2, WatchModel.get().getCenterY() - minuteOverBitmap.getHeight() / 2, hourPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);

        // Only the base bitmaps change; the overlays stay at index 2 in both modes.
        hourBitmap = ImageUtil.get().getBitmap("hour_images", isInAmbientMode ? 3 : 0);
        minuteBitmap = ImageUtil.get().getBitmap("minutes_images", !isInAmbientMode ? 0 : 3);

        // Reapplies the overlay filter for the new mode.
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);
        PresetColor presetColor = getPresetColor(ambientMode);
        if (ambientMode) {
            // A zero multiplier with an added color replaces each overlay pixel's RGB with that
            // color while keeping its alpha.
            hourPaint.setColorFilter(new LightingColorFilter(0, Color.parseColor("#4DFF4D")));
        } else {
            // Interactive tint is built from the preset's hue, saturation and brightness values.
            hourPaint.setColorFilter(ColorUtil.adjustColor(presetColor.getHueValue(), presetColor.getSatValue(), presetColor.getBrightnessValue()));
        }
    }

}
