/*
 * Draws the phone battery level from ConfigData as a horizontal line that starts left of the watch
 * centre and extends rightward in proportion to the level. The offsets from the centre and the
 * full line length are held in moveX, moveY and lineSize and are scaled at draw time.
 * initComponent creates the paints and ends with onColorChange, which gives colorPaint a green
 * color filter in both modes. The line is drawn in interactive mode, and in ambient mode only when
 * full ambient is on.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class PhoneBatteryComponent extends BaseComponent {

  //region  OTHER STUFF
  private StringBuilder batteryValue;
  private Bitmap batteryIndicator;
  /**
   * Unscaled offsets: the line's start is moveX left of the centre x, and moveY, after scaling, is
   * subtracted from the centre y.
   */
  Integer moveX = 145;
  Integer moveY = -74;
  /**
   * Unscaled length of the line at 100%.
   */
  Integer lineSize = 291;
  //endregion

  //region  PAINTS
  private Paint batteryPaint;
  private Paint colorPaint;
  private Paint colorIconPaint;
  private Paint colorIconPaintOpacity;
  //endregion

  private Rect rect;
  private Position phoneBatteryPosition;

  public PhoneBatteryComponent(Context context, ComplicationPosition positionComponent) {
    super(context, positionComponent);
    this.batteryValue = new StringBuilder();
    this.rect = new Rect();
  }

  //region LIFE CYCLE
  @Override
  public void initComponent(Position position) {

    Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

    colorPaint = new Paint();
    colorPaint.setTypeface(primaryTypeface);
    colorPaint.setAntiAlias(true);

    colorIconPaint = new Paint();
    colorIconPaint.setAntiAlias(true);

    colorIconPaintOpacity = new Paint();
    colorIconPaintOpacity.setAntiAlias(true);

    phoneBatteryPosition =
        PositionUtil.getInstance().getPosition("phoneBattery");

    batteryIndicator = ImageUtil.get().getBitmap(
        "phone_battery_images", 0);

    batteryPaint = new Paint();
    batteryPaint.setTypeface(primaryTypeface);
    batteryPaint.setColor(Color.WHITE);
    batteryPaint.setAntiAlias(true);
    batteryPaint.setTextSize(getScaledSize(22));

    onColorChange(false);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... extraParams) {
    if (ConfigData.get().fullAmbient) {
      drawBatteryAnalog(canvas);
    }
  }

  @Override
  protected void drawInteractiveMode(Canvas canvas, Object... extraParams) {
    drawBatteryAnalog(canvas);
  }
  //endregion

  //region COLOR / OTHER

  @Override
  public void onAmbientModeChange(boolean isAmbient) {
    super.onAmbientModeChange(isAmbient);
    switchAntialias(isAmbient, colorPaint);
    onColorChange(isAmbient);
  }

  @Override
  public void onColorChange(boolean isAmbient) {
    super.onColorChange(isAmbient);
    getPresetColor(isAmbient);

    // The filter is fixed to green and does not depend on isAmbient.
    colorPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.GREEN));
  }
  //endregion

  //region COMPONENT DRAW

  private void drawBatteryAnalog(Canvas canvas) {
    Integer level = ConfigData.get().phoneBatteryLevel;
    // Rebuilt each frame as, for example, "40%".
    batteryValue.setLength(0);
    batteryValue.append(level);
    batteryValue.append("%");

    // The product is taken before dividing by 100, so the level scales the full length; for
    // example, a scaled length of 291 and level 40 gives about 116.
    float value = getScaledSize(lineSize) * level / 100;

    // save and restore bracket the draw so the canvas state after this method matches its state
    // before.
    canvas.save();
    // Both ends share the same y, so the line is horizontal; its length runs from 0 at 0% to the
    // full scaled lineSize at 100%.
    canvas.drawLine(
        WatchModel.get().getCenterX() - getScaledSize(moveX),
        WatchModel.get().getCenterY() - getScaledSize(moveY),
        WatchModel.get().getCenterX() - getScaledSize(moveX) + value,
        WatchModel.get().getCenterY() - getScaledSize(moveY), colorPaint);
    canvas.restore();
  }
  //endregion
}
