/*
 * Draws a heart-rate complication: an icon centred just above a given position and, below it, the
 * heart-rate value from ConfigData followed by "BPM". initComponent stores the position, fetches
 * the icon and builds three paints, then calls onColorChange so each paint gets the current text
 * color. It must run before any draw call, because drawing reads position, componentIcon and the
 * paints. While ConfigData reports a reading in progress, the icon is drawn with activePaint,
 * whose tint alternates each second between white and the text color; otherwise basePaint keeps
 * the steady text-color tint.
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
import com.ixmelia.richface.shared.date.DateUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

import java.util.Calendar;

public class HeartRateComponent extends BaseComponent {
  //region PAINT
  private Paint textPaint;
  //endregion

  //region OTHER STUFF
  private Bitmap componentIcon;
  private Paint basePaint;
  private Paint activePaint;
  private Position position;
  /**
   * Reused for every frame's label, so each draw clears it before appending.
   */
  private StringBuilder sbValue;
  //endregion

  public HeartRateComponent(Context context, ComplicationPosition positionComponent) {
    super(context, positionComponent);
    this.textPaint = new Paint();
    this.sbValue = new StringBuilder();
  }

  //region LIFE CYCLE
  @Override
  public void initComponent(Position pos) {

    Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

    this.position = pos;

    // Fetched once here and later drawn without scaling, so its pixel width and height are used
    // as-is when centring it.
    componentIcon = ImageUtil.get().getBitmap(
        "fit_statistic_images", 5);

    textPaint.setTypeface(primaryTypeface);
    textPaint.setTextSize(getScaledSize(26));
    textPaint.setAntiAlias(true);

    basePaint = new Paint();
    basePaint.setAntiAlias(true);
    basePaint.setFlags(basePaint.getFlags() | Paint.DITHER_FLAG);
    basePaint.setFilterBitmap(true);

    // Copies basePaint's anti-alias, dither and bitmap-filter settings, so the blinking icon
    // differs from the steady one only in its tint.
    activePaint = new Paint(basePaint);

    // Called with false so the paints start with the interactive-mode color before any ambient
    // change arrives.
    onColorChange(false);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... params) {
    // With full ambient on, the ambient frame is the same as the interactive one; both branches
    // end in drawHeartRateData.
    if (ConfigData.get().fullAmbient) {
      drawInteractiveMode(canvas, params);
    } else {
      drawHeartRateData(canvas);
    }
  }

  @Override
  protected void drawInteractiveMode(Canvas canvas, Object... params) {
    drawHeartRateData(canvas);
  }
  //endregion

  //region COLOR / AMBIENT

  @Override
  public void onAmbientModeChange(boolean isAmbient) {
    super.onAmbientModeChange(isAmbient);
    switchAntialias(isAmbient, textPaint);
    onColorChange(isAmbient);
  }

  @Override
  public void onColorChange(boolean isAmbient) {
    super.onColorChange(isAmbient);

    int colorText = getTextColor(isAmbient);
    textPaint.setColor(colorText);
    basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorText));
    // Resets activePaint to the plain text color; while a reading is in progress,
    // drawHeartRateData overwrites this filter on every frame.
    activePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorText));
  }

  //endregion

  //region COMPONENT DRAW
  private void drawHeartRateData(Canvas canvas) {
    // Uses the text color of the current mode, which onColorChange gave textPaint.
    int colorText = textPaint.getColor();

    if (ConfigData.get().readingHeartRate) {
      boolean blink;
      int seconds = DateUtil.getSeconds(Calendar.getInstance());
      // Even seconds give white and odd seconds give the text color; for example, at 14 s the icon
      // is white and at 15 s it is tinted.
      blink = seconds % 2 == 0;
      int color = blink ? Color.WHITE : colorText;
      activePaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

    // The y is moved 14 units up before scaling, and half the icon's pixel size is subtracted on
    // each axis, so the icon is centred on that shifted point.
    drawBitmapNoScale(canvas,
        componentIcon,
        getScaledSize(position.getX()) - componentIcon.getWidth() * 0.5f,
        getScaledSize(position.getY() - 14) - componentIcon.getHeight() * 0.5f,
        ConfigData.get().readingHeartRate ? activePaint : basePaint);

    // Cleared first so the label reads, for example, "72 BPM" and does not accumulate earlier
    // frames' text.
    sbValue.setLength(0);
    sbValue.append(ConfigData.get().heartRate)
        .append(" ")
        .append("BPM");

    // Receives the unscaled position values, placed 25 units below the position, while the icon
    // coordinates above are scaled before the call.
    drawTextInCenterHorizontal(canvas,
        textPaint,
        sbValue.toString(),
        position.getX(),
        position.getY() + 25);
  }
  //endregion
}
