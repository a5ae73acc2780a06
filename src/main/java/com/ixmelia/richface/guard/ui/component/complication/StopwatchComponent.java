/*
 * Runs a stopwatch shown as minutes:seconds:hundredths text, with timing state held in the
 * instance and the running flag kept in ConfigData. play records a start time and sets the flag.
 * While the flag is set, each draw recomputes the elapsed time as timeSwap plus the time since
 * startTime, and stop adds the current run to timeSwap. When the flag is clear, draws reuse the
 * last computed minutes, seconds and hundredths, so the display stays frozen. resetStopWatch
 * zeroes every counter and clears the flag; pause clears the flag and timeSwap but leaves the
 * displayed fields.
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
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class StopwatchComponent extends BaseComponent {

    //region  PAINTS
    private Paint stopwatchPaintTitle;
    private Paint stopwatchPaintLayer;
    private Paint stopwatchPaint;
    //endregion

    //region  STOPWATCH VARIABLES
    private long timeInMills = 0L;
    /**
     * Set to the creation time; play() replaces it before timing starts.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Milliseconds banked by earlier runs; a running draw adds the current run to this to get
     * finalTime.
     */
    private long timeSwap = 0L;
    private long finalTime = 0L;
    private int seconds = 0;
    private int minutes = 0;
    private int hundredths = 0;
    //endregion

    private Position stopwatchPosition;
    StringBuilder sbValue = new StringBuilder();
    private Bitmap resetBitmap;

    public StopwatchComponent(Context context, ComplicationPosition positionComponent) {
        super(context, positionComponent);
    }

    @Override
    public void initComponent(Position stopwatchPos) {
        // A null position falls back to the preset "stopwatch" position from PositionUtil.
        if (stopwatchPos != null) {
            this.stopwatchPosition = stopwatchPos;
        } else {
            this.stopwatchPosition = PositionUtil.getInstance().getPosition("stopwatch");
        }

        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();
        resetBitmap = ImageUtil.get().getBitmap(
                "stopwatch_images", 0);

        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(primaryTypeface);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        stopwatchPaint.setTextSize(getScaledSize(20));

        // Both copies take stopwatchPaint's typeface, white color and anti-aliasing; the layer
        // paint uses size 50 at alpha 80 of 255, and onColorChange recolors only stopwatchPaint.
        stopwatchPaintTitle = new Paint(stopwatchPaint);
        stopwatchPaintLayer = new Paint(stopwatchPaint);
        stopwatchPaintLayer.setTextSize(getScaledSize(50));
        stopwatchPaintLayer.setAlpha(80);

        onColorChange(false);
    }

    // region AMBIENT
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... extraParams) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, extraParams);
        } else {
            drawStopwatchData(canvas);
        }
    }
    //endregion

    //region COMPONENT DRAW
    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... extraParams) {
        drawStopwatchData(canvas);
    }
    //endregion

    // region AMBIENT
    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);
        switchAntialias(isAmbient, stopwatchPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        int colorText = getTextColor(isAmbient);
        stopwatchPaint.setColor(colorText);
    }
    //endregion

    //region OTHER METHODS
    private void drawStopwatchData(Canvas canvas) {
        // The text is drawn at scaled size 50, the value set last.
        stopwatchPaint.setTextSize(getScaledSize(20));
        stopwatchPaint.setTextSize(getScaledSize(50));
        sbValue.setLength(0);

        if (ConfigData.get().isStopWatchRunning) {
            timeInMills = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMills;
            // For example, finalTime 83,456 ms gives 83 seconds, so minutes 1 and seconds 23, and
            // hundredths 8345 % 100 = 45, shown below as "01:23:45"; 100 minutes or more print as
            // three or more digits.
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            hundredths = (int) (finalTime / 10) % 100;
        }

        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }

        if (hundredths < 10) {
            sbValue.append(":").append("0").append(hundredths);
        } else {
            sbValue.append(":").append(hundredths);
        }

        // Only stopwatchPosition's y is used here; the x argument is 0.
        drawTextInCenterHorizontal(canvas,
                stopwatchPaint,
                sbValue.toString(),
                0,
                stopwatchPosition.getY());
    }

    /**
     * Toggles on the shared ConfigData flag, so the call acts on whatever state that flag
     * currently holds.
     */
    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }

    public void stop() {
        ConfigData.get().isStopWatchRunning = false;
        // Banks the elapsed run up to now, so the next play() continues from this total.
        timeInMills = System.currentTimeMillis() - startTime;
        timeSwap += timeInMills;
    }

    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        // startTime and the displayed fields are left as they are; a later play() resets startTime
        // and timeSwap is 0, so counting restarts from zero.
        timeSwap = 0;
    }

    public void play() {
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    public void resetStopWatch() {
        timeInMills = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        // play() sets startTime again before it turns the flag on, so a running draw started by
        // play() never reads this 0.
        startTime = 0L;
        seconds = 0;
        minutes = 0;
        hundredths = 0;
        ConfigData.get().isStopWatchRunning = false;
    }
    //endregion
}
