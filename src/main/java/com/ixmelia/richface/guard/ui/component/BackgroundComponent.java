/*
 * Paints the full-screen background bitmap, picking the round or square variant from WatchModel.
 * In interactive mode the set follows viewOption: CLOCK uses the plain background, FORECAST and
 * MENU share the menu set, and every other option uses the fit set. In ambient mode the plain
 * background is drawn only when ConfigData.fullAmbient is set; otherwise nothing is drawn. The
 * paints are created in the constructor, but the bitmaps load in initComponent, which must run
 * before the first draw.
 */
package com.ixmelia.richface.guard.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

public class BackgroundComponent extends BaseComponent {

    private Bitmap backgroundBitmap;
    private Bitmap backgroundSquareBitmap;
    private Bitmap backgroundFitBitmap;
    private Bitmap backgroundFitSquareBitmap;
    private Bitmap backgroundMenuBitmap;
    private Bitmap backgroundMenuSquareBitmap;

    private Paint backgroundPaint;

    private Paint basePaint;
    private Paint colorPaint;

    private Paint bgAmbientPaint;

    public BackgroundComponent(Context context) {
        super(context);
        backgroundPaint = new Paint();
        basePaint = new Paint();
        colorPaint = new Paint();
        bgAmbientPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {

        backgroundBitmap = ImageUtil.get().getBitmap("background_images", 0);
        backgroundSquareBitmap = ImageUtil.get().getBitmap("background_images", 1);
        backgroundMenuBitmap = ImageUtil.get().getBitmap("background_images", 3);
        backgroundMenuSquareBitmap = ImageUtil.get().getBitmap("background_images", 4);
        backgroundFitBitmap = ImageUtil.get().getBitmap("background_images", 5);
        backgroundFitSquareBitmap = ImageUtil.get().getBitmap("background_images", 6);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setFlags(backgroundPaint.getFlags() | Paint.DITHER_FLAG);
        backgroundPaint.setFilterBitmap(true);

        basePaint.setAntiAlias(true);
        basePaint.setFlags(basePaint.getFlags() | Paint.DITHER_FLAG);
        basePaint.setFilterBitmap(true);

        // Replaces the constructor's instance with a copy of basePaint, so it inherits basePaint's
        // flags before being set to black.
        bgAmbientPaint = new Paint(basePaint);
        bgAmbientPaint.setColor(Color.BLACK);

        colorPaint.setAntiAlias(true);

        // Starts with the ambient background color; onAmbientModeChange switches it whenever the
        // mode changes.
        onColorChange(true);
    }


    @Override
    public void drawAmbientMode(Canvas canvas, Object... data) {
        if (ConfigData.get().fullAmbient) {
            canvas.drawBitmap((WatchModel.get().isRoundWatch() ? backgroundBitmap : backgroundSquareBitmap), 0, 0, basePaint);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... data) {

        // Calling equals on the constant tolerates a null viewOption, which then falls to the
        // final branch and draws the fit background.
        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            canvas.drawBitmap((WatchModel.get().isRoundWatch() ? backgroundBitmap : backgroundSquareBitmap), 0, 0, basePaint);
        } else if (WatchOption.FORECAST.equals(ConfigData.get().viewOption) || WatchOption.MENU.equals(ConfigData.get().viewOption)) {
            canvas.drawBitmap((WatchModel.get().isRoundWatch() ? backgroundMenuBitmap : backgroundMenuSquareBitmap), 0, 0, basePaint);
        } else {
            canvas.drawBitmap((WatchModel.get().isRoundWatch() ? backgroundFitBitmap : backgroundFitSquareBitmap), 0, 0, basePaint);
        }
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        int backgroundColor = getBgColor(isAmbient);
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    public void onDestroy() {
        // Only the round plain background reference is cleared; the other five bitmaps stay
        // referenced.
        super.onDestroy();
        backgroundBitmap = null;
    }
}
