/*
 * Draws a "BACK" label and an icon at the position PositionUtil stores under "back". initComponent
 * sets up a text paint and a copy of it for the image, loads the icon, and then applies the
 * interactive colors. onColorChange colors the text and tints the icon through a color filter
 * built from the border color, and each ambient switch reruns it with the new mode. Ambient
 * drawing is empty, so the icon and label appear only in interactive mode.
 */
package com.ixmelia.richface.guard.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;

public class BackComponent extends BaseComponent {

    private Position backPosition;

    private Bitmap backImage;

    private Paint backPaint;
    private Paint backImgPaint;

    private Bitmap backBitmap;

    public BackComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {

        backPosition = PositionUtil.getInstance().getPosition("back");

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setFlags(backPaint.getFlags() | Paint.DITHER_FLAG);
        backPaint.setFilterBitmap(true);
        backPaint.setTextSize(getScaledSize(18f));

        // The copy is made after the text paint is configured, so it inherits antialiasing,
        // dithering and filtering. Keeping it separate lets the color filter tint only the icon,
        // not the text.
        backImgPaint = new Paint(backPaint);

        backBitmap = ImageUtil.get().getBitmap("additional_images", 2);
        onColorChange(false);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... data) {

        drawBitmap(canvas, backBitmap, backPosition.getX(), backPosition.getY(), backImgPaint);
        // The 18 and 14 offsets are added before getScaledSize, so both the stored position and
        // the offsets are scaled together.
        drawText(canvas, backPaint, "BACK", getScaledSize(backPosition.getX() + 18f), getScaledSize(backPosition.getY() + 14f));
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... data) {

    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        super.onAmbientModeChange(isInAmbientMode);
        onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        int textColor = getTextColor(isAmbient);
        int borderColor = getBorderColor(isAmbient);
        backPaint.setColor(textColor);
        backImgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(borderColor));
    }
}
