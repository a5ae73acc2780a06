/*
 * Draws a stats complication: a background with an over-layer through the inherited
 * drawComplicationOver, plus an icon centred on the given position. initComponent stores the
 * position, builds two paints, and fetches the icon and both background bitmaps into inherited
 * fields. It then calls onColorChange so the icon is tinted with the text color. In ambient mode
 * nothing is drawn unless full ambient is on, in which case the frame matches interactive mode.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class StatsComponent extends BaseComponent {
  //region OTHER STUFF
  private Position statsPosition;
  //endregion

  //region  PAINTS
  private Paint complicationBgPaint;
  private Paint iconPaint;
  //endregion

  private Bitmap componentIcon;

  public StatsComponent(Context context,
      ComplicationPosition positionComponent) {
    super(context, positionComponent);
  }

  //region  LIFE CYCLE STUFF

  @Override
  public void initComponent(Position statsPosition) {
    this.statsPosition = statsPosition;

    complicationBgPaint = new Paint();
    complicationBgPaint.setAntiAlias(true);
    complicationBgPaint.setFlags(complicationBgPaint.getFlags() | Paint.DITHER_FLAG);
    complicationBgPaint.setFilterBitmap(true);

    iconPaint = new Paint();
    iconPaint.setAntiAlias(true);
    iconPaint.setFlags(iconPaint.getFlags() | Paint.DITHER_FLAG);
    iconPaint.setFilterBitmap(true);

    componentIcon = ImageUtil.get().getBitmap(
        "fit_statistic_images", 4);

    // complicationBackground and complicationBackgroundOver are BaseComponent fields, filled here
    // before the first draw.
    complicationBackground = ImageUtil.get().getBitmap(
        "complication_images", 4);

    complicationBackgroundOver = ImageUtil.get().getBitmap(
        "complication_images", 3);

    onColorChange(false);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... extraParams) {
    if (ConfigData.get().fullAmbient) {
      drawInteractiveMode(canvas, extraParams);
    }
  }

  @Override
  protected void drawInteractiveMode(Canvas canvas, Object... extraParams) {
    // The background is drawn first so the icon drawn next sits on top of it;
    // complicationOverImagePaint is an inherited paint.
    drawComplicationOver(canvas, statsPosition, complicationBgPaint,
        complicationOverImagePaint);

    // The unscaled icon is centred by scaling the position and subtracting half its pixel size;
    // for example, a 40-pixel-wide icon starts 20 pixels left of the scaled x.
    drawBitmapNoScale(canvas,
        componentIcon,
        getScaledSize(statsPosition.getX()) - componentIcon.getWidth() * 0.5f,
        getScaledSize(statsPosition.getY()) - componentIcon.getHeight() * 0.5f,
        iconPaint);
  }
  //endregion

  //region  AMBIENT
  @Override
  public void onAmbientModeChange(boolean isAmbient) {
    super.onAmbientModeChange(isAmbient);
    // Only the background paint's anti-aliasing follows the mode; iconPaint keeps it on.
    switchAntialias(isAmbient, complicationBgPaint);

    onColorChange(isAmbient);
  }

  @Override
  public void onColorChange(boolean isAmbient) {
    super.onColorChange(isAmbient);

    int colorIcon = getTextColor(isAmbient);

    // Only the icon is tinted; this class sets no color filter on complicationBgPaint.
    iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorIcon));
  }

  //endregion
}
