/*
 * Shared base for watch face components. It holds the context, two paints and two complication
 * background bitmaps loaded in the constructor, and offers drawing helpers that place bitmaps,
 * text and progress marks relative to the watch center from WatchModel, mostly with offsets
 * multiplied by its scale. draw clears isFirstDraw and routes to drawAmbientMode or
 * drawInteractiveMode, which subclasses implement. Colors are read from ConfigData on every call,
 * and onColorChange tints the overlay paint with a preset chosen from the background color.
 * Lifecycle, animation and gesture hooks are empty defaults for subclasses to override.
 */
package com.ixmelia.richface.guard.ui.component.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.ixmelia.richface.guard.animation.RichObjectAnimator;
import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

/**
 * 组件基本类
 */
public abstract class BaseComponent implements Component {
    private static final String TAG = "BaseComponent";

    protected Context context;
    /**
     * Paint for the overlay bitmap; onColorChange sets its color filter.
     */
    protected Paint complicationOverImagePaint;
    protected Paint complicationBgPaint;
    protected Bitmap complicationBackground;
    protected Bitmap complicationBackgroundOver;
    // 位置信息
    protected ComplicationPosition complicationPosition;
    /**
     * True until the first call to draw, which sets it false before dispatching.
     */
    protected boolean isFirstDraw = true;

    public BaseComponent(Context context) {
        this.context = context;

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFlags(complicationBgPaint.getFlags() | Paint.DITHER_FLAG);
        complicationBgPaint.setFilterBitmap(true);

        // Copied after the flags are set, so the overlay paint shares anti-aliasing, dithering and
        // filtering but can take its own color filter.
        complicationOverImagePaint = new Paint(complicationBgPaint);

        // The background is index 4 and the overlay index 3 of the complication image set.
        complicationBackground = ImageUtil.get().getBitmap("complication_images", 4);
        complicationBackgroundOver = ImageUtil.get().getBitmap("complication_images", 3);
    }

    public BaseComponent(Context context, ComplicationPosition complicationPosition) {
        this(context);
        // Only this constructor sets complicationPosition; the single-argument one leaves it null.
        this.complicationPosition = complicationPosition;
    }

    public void initAnimations() {

    }

    // 绘制背景和前景
    protected void drawComplicationOver(Canvas canvas,
                                        Position iconPosition,
                                        Paint paint,
                                        Paint overPaint) {
        // 没有背景则不绘制
        if (complicationBackground == null) {
            // Only the background is checked here; a null overlay is skipped inside
            // drawBitmapNoScale.
            return;
        }

        // Each bitmap is centered on the scaled icon position by subtracting half its pixel size,
        // and the bitmaps themselves are not scaled. Example at scale 1, icon x 50 and width 60:
        // the left edge lands at centerX+20.
        drawBitmapNoScale(canvas, complicationBackground,
                getScaledSize(iconPosition.getX()) - complicationBackground.getWidth() * .5f,
                getScaledSize(iconPosition.getY()) - complicationBackground.getHeight() * .5f, paint);
        drawBitmapNoScale(canvas, complicationBackgroundOver,
                getScaledSize(iconPosition.getX()) - complicationBackgroundOver.getWidth() * .5f,
                getScaledSize(iconPosition.getY()) - complicationBackgroundOver.getHeight() * .5f,
                overPaint);
    }

    // 绘制Bitmap
    protected void drawBitmap(Canvas canvas,
                              Bitmap bitmap,
                              float x,
                              float y,
                              Paint paint) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // Only the offset is multiplied by the watch scale; the bitmap keeps its pixel size, with
        // its top-left at the center plus the offset.
        canvas.translate(getScaledSize(x), getScaledSize(y));
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    // 绘制Bitmap，没有缩放
    protected void drawBitmapNoScale(Canvas canvas,
                                     Bitmap bitmap,
                                     float x,
                                     float y,
                                     Paint paint) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // Offsets are used as given, for callers that have already scaled them.
        canvas.translate(x, y);
        canvas.drawBitmap(bitmap, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    // 绘制Drawable
    protected void drawImage(Canvas canvas,
                             float x,
                             float y,
                             Drawable drawable,
                             Rect rect) {
        // The drawable is drawn at its bounds shifted by x and y; unlike the other helpers, the
        // watch center is not added.
        drawable.setBounds(rect);

        canvas.save();
        canvas.translate(x, y);
        drawable.draw(canvas);
        canvas.restore();
    }

    // 绘制文本
    protected void drawText(Canvas canvas,
                            Paint paint,
                            String text,
                            float x,
                            float y) {
        canvas.save();
        // Offsets here are not scaled, unlike in drawTextInCenterHorizontal.
        canvas.translate(x, y);
        canvas.drawText(text, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    protected void drawTextInCenterHorizontal(Canvas canvas,
                                              Paint paint,
                                              String text,
                                              float x,
                                              float y) {
        canvas.save();
        canvas.translate(getScaledSize(x), getScaledSize(y));
        // Subtracting half the measured width centers the text on centerX plus the scaled x.
        canvas.drawText(text, WatchModel.get().getCenterX() - getHalfTextLength(paint, text), WatchModel.get().getCenterY(), paint);
        canvas.restore();
    }

    // 获取文本的下行高度
    protected float getFontDescent(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Descent is the positive distance from the baseline down to the lowest glyph part.
        return fm.descent;
    }

    /**
     * 适应文本大小
     */
    protected TextPaint fitTextSize(TextPaint paint,
                                    int width,
                                    CharSequence text) {
        // Works on a copy so the caller's paint keeps its size; empty or null text returns the
        // copy unchanged.
        TextPaint result = new TextPaint(paint);

        if (!TextUtils.isEmpty(text)) {
            final int actualLengthOfText = text.length();
            float textSize = result.getTextSize();
            Log.d(TAG, "fitTextSize: current text size:" + textSize);
            // 如果文本长度大于宽度，则循环减小字体
            while ((result.measureText(text, 0, actualLengthOfText) > width)) {
                textSize -= 1.0f;
                result.setTextSize(textSize);
                if (textSize <= 18.f) {
                    Log.d(TAG, "fitTextSize: " + textSize + " based on " + width + " and text:" + text);
                    break;
                }
            }
        }

        return result;
    }

    // 组件是否为大图
    protected boolean isLargeImage(ComplicationData data) {
        // data must be non-null, and only TYPE_LARGE_IMAGE counts as large.
        return ComplicationData.TYPE_LARGE_IMAGE == data.getType();
    }

    // 设置padding和正方形的尺寸
    protected void setPaddingAndSquaredDimension(Rect rect,
                                                 Bitmap bitmap,
                                                 float padding) {
        // Both sides use the bitmap height, giving a square, and padding is truncated to int.
        // Example: height 100 and padding 10.7 give (10, 10, 90, 90).
        rect.set((int) padding, (int) padding, bitmap.getHeight() - (int) padding,
                bitmap.getHeight() - (int) padding);
    }

    // 设置padding和RectF的尺寸
    protected void setPaddingAndDimensionF(RectF rect,
                                           Bitmap bitmap,
                                           float padding) {
        // Keeps fractional padding and uses width and height separately, so the rectangle follows
        // the bitmap's shape.
        rect.set(padding, padding, bitmap.getWidth() - padding,
                bitmap.getHeight() - padding);
    }

    // 根据Bitmap高度获取padding
    protected float getPaddingFromBitmap(Bitmap bitmap,
                                         float percentageValue) {
        // Example: height 120 and 0.25 give a padding of 30.
        return bitmap.getHeight() * percentageValue;
    }

    // 获取百分比
    protected String getRangeWithPercentage(float value,
                                            float startRangeToInclude,
                                            float endRangeToInclude) {
        float progress = 0;
        // Progress is value divided by the range width, times 100 and rounded; a zero or negative
        // width leaves it at 0, giving "0%". Example: value 50 with range 0 to 200 gives "25%".
        final float difference = endRangeToInclude - startRangeToInclude;

        if (difference > 0) {
            progress = value / difference;
        }

        progress *= 100;
        String result = String.format("%.0f", progress);
        return result.concat("%");
    }

    protected void drawProgressImages(Canvas canvas,
                                      Paint paint,
                                      float x,
                                      float y,
                                      float progress) {
        // Zero or negative progress draws nothing.
        if (progress <= 0) {
            return;
        }
        Bitmap progressBitmap = null;
        // One of ten images is picked in steps of ten, with the upper bound inclusive: 35 selects
        // index 3, 10 selects index 0, and anything above 90, including values over 100, selects
        // index 9.
        if (progress > 0 && progress <= 10) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 0);
        }

        if (progress > 10 && progress <= 20) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 1);
        }

        if (progress > 20 && progress <= 30) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 2);
        }

        if (progress > 30 && progress <= 40) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 3);
        }

        if (progress > 40 && progress <= 50) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 4);
        }

        if (progress > 50 && progress <= 60) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 5);
        }

        if (progress > 60 && progress <= 70) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 6);
        }

        if (progress > 70 && progress <= 80) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 7);
        }

        if (progress > 80 && progress <= 90) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 8);
        }

        if (progress > 90) {
            progressBitmap = ImageUtil.get().getBitmap("progress_images", 9);
        }

        if (progressBitmap != null) {
            canvas.save();
            // x and y are added unscaled, and half the bitmap size is subtracted with integer
            // division, e.g. a width of 45 subtracts 22; the image is then moved 4 scaled units
            // down.
            canvas.drawBitmap(progressBitmap,
                    WatchModel.get().getCenterX() + x - (progressBitmap.getWidth() / 2),
                    WatchModel.get().getCenterX() + y - (progressBitmap.getHeight() / 2) + getScaledSize(4),
                    paint);
            canvas.restore();
        }
    }

    // 以线条形式绘制进度
    protected void drawProgressAsLine(Canvas canvas, Paint iconBackgroundPaint,
                                      Paint progressPaint, Position iconPosition, float goalValue, float maxProgress) {
        float centerX = WatchModel.get().getCenterX();
        float centerY = WatchModel.get().getCenterY();
        // Progress is capped at maxProgress so the bar never runs past the full track.
        float progressValue = goalValue >= maxProgress ? maxProgress : goalValue;
        float lineSize = 90;
        float offset = getScaledSize(lineSize * .5f);
        // The full track is 90 layout units, and width is the share of it given by progress.
        // Example at scale 1: goal 30 of 60 gives an offset of 45 and a width of 45.
        float width = offset * 2 * progressValue / maxProgress;

        // The background track is drawn first at full length so the progress line paints over it.
        drawLine(canvas, iconBackgroundPaint, iconPosition, centerX, centerY, offset * 2, offset);

        // No progress line is drawn when the width is zero or negative, e.g. a goal of 0.
        if (width <= 0) {
            return;
        }

        drawLine(canvas, progressPaint, iconPosition, centerX, centerY, width, offset);
    }

    private void drawLine(Canvas canvas, Paint paint, Position iconPosition,
                          float centerX, float centerY, float width, float offset) {
        canvas.save();
        // A horizontal line that starts offset left of the scaled icon x and sits 25 layout units
        // below the icon y.
        canvas.drawLine(centerX + getScaledSize(iconPosition.getX()) - offset,
                centerY + getScaledSize(iconPosition.getY() + 25),
                centerX + getScaledSize(iconPosition.getX()) - offset + width,
                centerY + getScaledSize(iconPosition.getY() + 25),
                paint);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, boolean isInAmbientMode, Object... objects) {
        // Cleared before dispatch, so the subclass already sees false during the first draw.
        isFirstDraw = false;
        if (!isInAmbientMode) {
            drawInteractiveMode(canvas, objects);
        } else {
            drawAmbientMode(canvas, objects);
        }
    }

    // 绘制环境模式
    protected abstract void drawAmbientMode(Canvas canvas, Object... objects);

    // 绘制交互式
    protected abstract void drawInteractiveMode(Canvas canvas, Object... objects);

    protected int getBgColor(boolean isInAmbientMode) {
        // Read from the configuration on each call, so changed settings apply on the next draw
        // without caching.
        return isInAmbientMode ? ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor;
    }

    protected int getTextColor(boolean isInAmbientMode) {
        return isInAmbientMode ? ConfigData.get().textColorAmbient : ConfigData.get().textColor;
    }

    protected int getBorderColor(boolean isInAmbientMode) {
        return isInAmbientMode ? ConfigData.get().borderColorAmbient : ConfigData.get().borderColor;
    }

    protected float getHalfTextLength(Paint paint, String string) {
        // Half the measured width is what the centering helpers subtract from the center x.
        return getTextLength(paint, string) / 2;
    }

    protected float getTextLength(Paint paint, String string) {
        return paint.measureText(string);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        // The preset is looked up from the current background color for the given mode, and only
        // the overlay paint is tinted; subclasses extend this for their own paints.
        PresetColor presetColor = getPresetColor(isInAmbientMode);

        complicationOverImagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));
    }

    // 截取最大长度的文本
    protected String getMaxText(String text, int textLimit) {
        // Example: "Saturday" with a limit of 3 gives "Sat"; shorter text is returned whole.
        int maxLetters = Math.min(text.length(), textLimit);
        return text.substring(0, maxLetters);
    }

    public float getTextHalfHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is half the text height measured from the baseline; ascent
        // -30 and descent 8 give 11. Adding it to a y centers text vertically on that y.
        return -(fm.descent + fm.ascent) / 2f;
    }

    // 尺寸缩放
    public float getScaledSize(float modifiedSize) {
        // Example: 40 layout units at scale 1.5 become 60 pixels.
        return modifiedSize * WatchModel.get().getScale();
    }

    protected PresetColor getPresetColor(boolean isInAmbientMode) {
        // Uses the ambient background color in ambient mode and the normal one otherwise.
        return PresetColor.getPresetColorByBgColor(isInAmbientMode ?
                ConfigData.get().backgroundAmbientColor : ConfigData.get().backgroundColor);
    }

    // 环境模式变化
    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {

    }

    // Complication更新
    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {

    }

    // 更新
    @Override
    public void onUpdate() {

    }

    @Override
    public void onDestroy() {
        // Only the context reference is released; it is null after this call.
        context = null;
    }

    protected String getZeros(float value) {
        // Returns one more zero than the value has integer digits, e.g. 7 gives "00" and 42 gives
        // "000". Negative values, values of 1000000 or more, and values between the ranges such as
        // 9.5 return an empty string.
        if (value >= 0 && value <= 9) {
            return "00";
        }
        if (value >= 10 && value <= 99) {
            return "000";
        }
        if (value >= 100 && value <= 999) {
            return "0000";
        }
        if (value >= 1000 && value <= 9999) {
            return "00000";
        }
        if (value >= 10000 && value <= 99999) {
            return "000000";
        }
        if (value >= 100000 && value <= 999999) {
            return "0000000";
        }
        return "";
    }

    /**
     * The given paints draw without anti-aliasing in ambient mode and with it otherwise.
     */
    protected void switchAntialias(boolean isInAmbientMode, Paint... paints) {
        for (Paint paint : paints) {
            paint.setAntiAlias(!isInAmbientMode);
        }
    }

    // 启动动画
    public void onStartAnimation() {

    }

    // 结束动画
    public void endAnimation() {

    }

    // 向左滑动
    public void slideToLeft(boolean isBack) {

    }

    // 向右滑动
    public void slideToRight(boolean isBack) {

    }

    // 上滑动
    public void slideUp() {

    }

    // 下滑
    public void slideDown() {

    }

    // 反转
    public void reverse(boolean isBack) {

    }

    // 旋转
    public void rotation() {

    }

    // 获取动画
    public RichObjectAnimator[] getAnimator() {
        // Returns null by default, so callers need a null check unless a subclass overrides it.
        return null;
    }

    // 淡入
    public void fadeIn() {

    }

    // 淡出
    public void fadeOut() {

    }

    // 设置颜色
    public void setColor(Integer... paintColor) {

    }
}
