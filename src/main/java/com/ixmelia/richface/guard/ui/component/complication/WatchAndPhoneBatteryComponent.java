/*
 * Draws a round complication that shows phone and watch battery as two hands over a dial bitmap.
 * initComponent must run first: it stores the position, builds the paints, loads the overlay and
 * hand bitmaps and applies the interactive tint. Each frame paints the circle background through
 * ComplicationBgRender. It then draws the overlay centred on the position and draws the same hand
 * bitmap twice, each copy rotated by a battery level read from ConfigData. Colour changes only
 * touch textPaint, which is the paint every bitmap here is drawn with.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ComplicationBgRender;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class WatchAndPhoneBatteryComponent extends BaseComponent {

    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();

    private Bitmap componentHand;
    private Bitmap componentOverlay;
    private Position batteryPosition;
    private RectF mRectPosition = new RectF();
    private Paint complicationBgPaint;

    public WatchAndPhoneBatteryComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        Typeface myTypeFace = WatchModel.get().getPrimaryTypeface();
        batteryPosition = position;

        textPaint.setTypeface(myTypeFace);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(22f));
        textPaint.setAntiAlias(true);
        textPaint.setFlags(textPaint.getFlags() | Paint.DITHER_FLAG);
        textPaint.setFilterBitmap(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(circlePaint.getFlags() | Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5f));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(complicationBgPaint.getFlags() | Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        componentHand = ImageUtil.get().getBitmap("additional_images", 3);
        componentOverlay = ImageUtil.get().getBitmap("watch_battery_images", 4);

        float padding = getScaledSize(6f);
        mRectPosition.set(padding, padding, ComplicationBgRender.get().getCircleBgWidth() - padding, ComplicationBgRender.get().getCircleBgHeight() - padding);
        // Applies the interactive preset tint so textPaint has a colour filter before the first
        // frame, even if no mode change ever arrives.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // With fullAmbient on, ambient frames look the same as interactive ones; otherwise the
        // background is drawn with its interactive flag false.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, false, complicationPosition);
            drawWatchAndPhoneBatteryData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, batteryPosition, true, complicationPosition);
        drawWatchAndPhoneBatteryData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        PresetColor color = getPresetColor(inAmbientMode);
        // The filter goes on textPaint because that paint is passed to every drawBitmap call
        // below, so it tints the overlay and both hands.
        textPaint.setColorFilter(ColorUtil.adjustColor(color.getHueValue(), color.getSatValue(), color.getBrightnessValue()));
    }

    private void drawWatchAndPhoneBatteryData(Canvas canvas) {
        float x = WatchModel.get().getCenterX() + getScaledSize(batteryPosition.getX());
        float y = WatchModel.get().getCenterY() + getScaledSize(batteryPosition.getY());

        canvas.save();
        // Integer division halves the size, so an odd width such as 101 gives an offset of 50 and
        // the bitmap sits half a pixel off centre.
        canvas.drawBitmap(componentOverlay, x - componentOverlay.getWidth() / 2, y - componentOverlay.getHeight() / 2, textPaint);
        canvas.restore();

        // Phone hand sweeps clockwise from 210 degrees, watch hand counter-clockwise from 150 degrees
        canvas.save();
        canvas.rotate(210f, x, y);
        // The two rotations add up. A level of 50 gives 50 / 100 * 120 = 60 more degrees, 270 in
        // all, while 0 leaves the hand at 210 and 100 takes it to 330. Levels are not clamped, so
        // a value above 100 sweeps past 330.
        canvas.rotate(ConfigData.get().phoneBatteryLevel / 100f * 120f, x, y);
        canvas.drawBitmap(componentHand, x - componentHand.getWidth() / 2, y - componentHand.getHeight() / 2, textPaint);
        // Restoring here is needed so the watch hand starts from an unrotated canvas; without it
        // the phone hand's rotations would add to the next ones.
        canvas.restore();

        canvas.save();
        canvas.rotate(150f, x, y);
        // The negative factor mirrors the phone hand: 50 gives -60 degrees, 90 in all, and 100
        // reaches 30, so equal levels place the hands symmetrically about the vertical through the
        // centre.
        canvas.rotate(ConfigData.get().watchBatteryLevel / 100f * -120f, x, y);
        canvas.drawBitmap(componentHand, x - componentHand.getWidth() / 2, y - componentHand.getHeight() / 2, textPaint);
        canvas.restore();
    }
}
