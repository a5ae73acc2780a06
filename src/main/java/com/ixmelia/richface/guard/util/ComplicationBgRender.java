/*
 * Provides a singleton that loads complication background bitmaps (normal and ambient, circle and
 * pill) and hands them, or their sizes, to callers. A background is drawn centered on a position
 * scaled by WatchModel's scale, using one shared anti-aliased paint. onDestroy recycles the circle
 * and pill bitmaps and clears the singleton, so the next get() builds a new renderer with freshly
 * loaded images.
 */
package com.ixmelia.richface.guard.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.shared.bitmap.BitmapUtil;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class ComplicationBgRender {
    /**
     * Created eagerly when the class loads. get() rebuilds it only after onDestroy has set it to
     * null.
     */
    private static ComplicationBgRender instance = new ComplicationBgRender();

    private Bitmap circleBackground;
    private Bitmap circleAmbientBackground;
    private Bitmap pillBackground;
    private Bitmap pillAmbientBackground;

    private Bitmap bottomCircleBackground;
    private Bitmap bottomCircleBackgroundAmbient;

    private Paint bgdPaint;


    private ComplicationBgRender() {
        // All six backgrounds come from the same image set and index.
        circleBackground = ImageUtil.get().getBitmap("complication_images", 0);
        circleAmbientBackground = ImageUtil.get().getBitmap("complication_images", 0);
        pillAmbientBackground = ImageUtil.get().getBitmap("complication_images", 0);
        pillBackground = ImageUtil.get().getBitmap("complication_images", 0);

        bottomCircleBackground = ImageUtil.get().getBitmap("complication_images", 0);
        bottomCircleBackgroundAmbient = ImageUtil.get().getBitmap("complication_images", 0);

        bgdPaint = new Paint();
        bgdPaint.setAntiAlias(true);

        onColorChange(false);
    }

    public static ComplicationBgRender get() {
        if (instance == null) {
            instance = new ComplicationBgRender();
        }
        return instance;
    }

    public void drawPillBackground(Canvas canvas, Position pos, boolean isAmbientMode, ComplicationPosition position) {
    }

    public void drawCirclePillBackground(Canvas canvas, Position pos, boolean isAmbientMode, ComplicationPosition position) {
    }

    /**
     * Picks the pill or circle bitmap for the mode, then subtracts half its width and height to
     * center it on the scaled position. For example, pos x 100, scale 2 and a 40 px wide bitmap
     * give x = 200 - 20 = 180.
     */
    private void drawComplicationBackground(Canvas canvas, Position pos, boolean isPill, boolean isNormalMode, ComplicationPosition position) {
        Bitmap bgBitmap;
        if (isNormalMode) {
            bgBitmap = isPill ? pillBackground : circleBackground;
        } else {
            bgBitmap = isPill ? pillAmbientBackground : circleAmbientBackground;
        }
        float x = getScaledSize(pos.getX()) - bgBitmap.getWidth() * 0.5f;
        float y = getScaledSize(pos.getY()) - bgBitmap.getHeight() * 0.5f;

        drawBitmap(canvas, bgBitmap, x, y, bgdPaint);
    }


    private void drawBitmap(Canvas canvas, Bitmap bitmap, float originX, float originY, Paint paint) {
        // A null bitmap is skipped without drawing.
        if (bitmap == null) {
            return;
        }
        // save and restore keep the translate local to this draw, so later drawing on the canvas
        // keeps its coordinates. The bitmap lands at the origin offset plus the watch center.
        canvas.save();
        canvas.translate(originX, originY);
        canvas.drawBitmap(
                bitmap,
                WatchModel.get().getCenterX(),
                WatchModel.get().getCenterY(),
                paint
        );
        canvas.restore();
    }

    /**
     * Scale a value to the current bitmap scale
     *
     * @param value value to scale
     */
    private float getScaledSize(float value) {
        return value * WatchModel.get().getScale();
    }

    /**
     * Sizes are read from the normal-mode bitmaps in their loaded pixels, without the watch scale.
     */
    public float getPillBgWidth() {
        return pillBackground.getWidth();
    }

    public float getPillBgHeight() {
        return pillBackground.getHeight();
    }

    public float getCircleBgHeight() {
        return circleBackground.getHeight();
    }

    public float getCircleBgWidth() {
        return circleBackground.getWidth();
    }

    public void onDestroy() {
        // recycle bitmaps array
        BitmapUtil.recycleBitmaps(
                pillBackground,
                pillAmbientBackground,
                circleBackground,
                circleAmbientBackground
        );
        // Clearing the instance makes get() build a new renderer, since the recycled bitmaps must
        // not be drawn again.
        instance = null;
    }

    public Bitmap getCircleComplicationImage(boolean isNormalMode) {
        return isNormalMode ? circleBackground : circleAmbientBackground;
    }

    public Bitmap getPillComplicationImage(boolean isNormalMode) {
        return isNormalMode ? pillBackground : pillAmbientBackground;
    }

    public void onColorChange(boolean isAmbientMode) {
    }
}
