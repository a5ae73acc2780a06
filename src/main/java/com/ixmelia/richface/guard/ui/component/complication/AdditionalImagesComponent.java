/*
 * Draws the menu bitmaps and the PREV/NEXT labels with their arrow bitmaps, but only while the
 * view option is CLOCK. Layout anchors come from PositionUtil by name and bitmaps from the
 * "additional_images" set. Both are loaded once in initComponent, which must run before any draw.
 * Colour lives in the paints: onColorChange, called at init and on each ambient switch, tints the
 * bitmaps through colour filters and sets the label colour, so the draw methods only place things.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.WatchOption;

public class AdditionalImagesComponent extends BaseComponent {

    private Bitmap prevBitmap;
    private Bitmap nextBitmap;
    private Bitmap menuBitmap;
    private Bitmap textMenuBitmap;
    private Bitmap prevTopBitmap;
    private Bitmap nextTopBitmap;
    private Bitmap numbers;


    private Position menuPosition;
    private Position prevPosition;
    private Position nextPosition;
    private Position prevTopPosition;
    private Position nextTopPosition;

    private Paint mainPaint;
    private Paint textPaint;
    private Paint additionalPaint;
    private Paint locationPaint;
    private Paint menuPaint;

    public AdditionalImagesComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        final Typeface typeface = WatchModel.get().getSecondaryTypeface();

        menuPosition = PositionUtil.getInstance().getPosition("menuPos");
        prevPosition = PositionUtil.getInstance().getPosition("prev");
        nextPosition = PositionUtil.getInstance().getPosition("next");
        prevTopPosition = PositionUtil.getInstance().getPosition("prevTop");
        nextTopPosition = PositionUtil.getInstance().getPosition("nextTop");

        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setFlags(mainPaint.getFlags() | Paint.DITHER_FLAG);
        mainPaint.setFilterBitmap(true);

        textPaint = new Paint(mainPaint);
        textPaint.setTextSize(getScaledSize(14));

        additionalPaint = new Paint(mainPaint);

        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setTypeface(typeface);
        locationPaint.setTextSize(getScaledSize(24));

        menuPaint = new Paint(mainPaint);
        menuPaint.setTextSize(10);

        menuBitmap = ImageUtil.get().getBitmap("additional_images", 1);
        textMenuBitmap = ImageUtil.get().getBitmap("additional_images", 0);
        prevBitmap = ImageUtil.get().getBitmap("additional_images", 2);
        nextBitmap = ImageUtil.get().getBitmap("additional_images", 3);
        prevTopBitmap = ImageUtil.get().getBitmap("additional_images", 2);
        nextTopBitmap = ImageUtil.get().getBitmap("additional_images", 3);

        onColorChange(false);
    }

    /**
     * In ambient mode the menu and labels appear only when fullAmbient is set, and then exactly as
     * in interactive mode; otherwise nothing is drawn.
     */
    @Override
    public void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        }
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            drawMenu(canvas);
            drawPrevNext(canvas);
        }
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        onColorChange(ambientMode);
    }

    /**
     * mainPaint, which draws the text-menu bitmap, is tinted with the preset text colour, while
     * menuPaint and additionalPaint take the border colour; textPaint gets the plain text colour
     * for the labels.
     */
    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        final int borderColor = getBorderColor(ambientMode);
        int textColor = getTextColor(ambientMode);

        final PresetColor presetColor = getPresetColor(ambientMode);
        locationPaint.setColor(presetColor.getTextColor());
        mainPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        menuPaint.setColorFilter(ColorUtil.getSimpleColorFilter(borderColor));
        additionalPaint.setColorFilter(ColorUtil.getSimpleColorFilter(borderColor));
        textPaint.setColor(textColor);
    }

    /**
     * Premium only. The text-menu bitmap is drawn at the scaled menu position, shifted 6 units up
     * before scaling. The second bitmap starts 15 pixels past the first bitmap's right edge, and
     * its top is raised by half its own width from the scaled menu y.
     */
    private void drawMenu(Canvas canvas) {

        if (ConfigData.get().isPremium()) {
            drawBitmapNoScale(canvas, textMenuBitmap, getScaledSize(menuPosition.getX()), getScaledSize(menuPosition.getY() - 6), mainPaint);
            drawBitmapNoScale(canvas, menuBitmap, getScaledSize(menuPosition.getX()) + textMenuBitmap.getWidth() + 15, getScaledSize(menuPosition.getY()) - menuBitmap.getWidth() * 0.5f, additionalPaint);
        }
    }

    /**
     * nextWidth is measured once and reused for both NEXT labels, which end at their scaled x
     * minus an offset, while each PREV label starts just right of its arrow's width. Top labels
     * sit twice the arrow height below their anchor, and bottom arrows twice their height above
     * theirs. The text is drawn before the bitmaps, so the arrows paint over any overlap.
     */
    private void drawPrevNext(Canvas canvas) {
        drawText(canvas, textPaint, "PREV", getScaledSize(prevPosition.getX() + 6) + prevBitmap.getWidth(), getScaledSize(prevPosition.getY()));
        float nextWidth = getTextLength(textPaint, "NEXT");
        drawText(canvas, textPaint, "NEXT", getScaledSize(nextPosition.getX() - 10) - nextWidth, getScaledSize(nextPosition.getY()));

        drawText(canvas, textPaint, "PREV", getScaledSize(prevTopPosition.getX() + 8) + prevTopBitmap.getWidth(), getScaledSize(prevTopPosition.getY() - 10) + prevTopBitmap.getHeight() * 2);
        drawText(canvas, textPaint, "NEXT", getScaledSize(nextTopPosition.getX() - 6) - nextWidth, getScaledSize(nextTopPosition.getY() - 10) + nextTopBitmap.getHeight() * 2);

        drawBitmapNoScale(canvas, prevTopBitmap, getScaledSize(prevTopPosition.getX() - 2), getScaledSize(prevTopPosition.getY() - 2), additionalPaint);
        drawBitmapNoScale(canvas, nextTopBitmap, getScaledSize(nextTopPosition.getX() + 4), getScaledSize(nextTopPosition.getY() - 2), additionalPaint);

        drawBitmapNoScale(canvas, prevBitmap, getScaledSize(prevPosition.getX() - 8), getScaledSize(prevPosition.getY() + 8) - prevBitmap.getHeight() * 2, additionalPaint);
        drawBitmapNoScale(canvas, nextBitmap, getScaledSize(nextPosition.getX() + 4), getScaledSize(nextPosition.getY() + 8) - nextBitmap.getHeight() * 2, additionalPaint);
    }
}
