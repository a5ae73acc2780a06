/*
 * Abstract base for fitness complications that show a value either as a titled complication or as
 * a home-screen icon next to a large number. initComponent decides the layout: a non-null position
 * selects the complication layout. A null position falls back to the "fitPos" anchor and leaves
 * positionComplication null, which drawFitData reads as the home layout. Subclasses fill the
 * shared sbValue through setValue and provide the title and the icon bitmap. onColorChange keeps
 * all text paints and the icon tint on the current text colour.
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
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public abstract class BaseFitComponent extends BaseComponent {

    private Paint textPaint;
    private Paint textValuePaint;
    private Paint textValueHomePaint;
    private Paint textTitlePaint;
    private Paint progressGoalsPaint;
    private Paint progressValuePaint;

    private Paint iconPaint;
    private Paint basePaint;

    private Position position;
    private Position positionComplication;

    protected StringBuilder sbValue = new StringBuilder();

    private Bitmap fitComponentBitmap;

    public BaseFitComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        if (position != null) {
            this.position = position;
            this.positionComplication = position;
        } else {
            this.position = PositionUtil.getInstance().getPosition("fitPos");
        }

        // Fetched from the subclass once during init; the home layout reuses this bitmap on every
        // frame.
        fitComponentBitmap = getFitComponentBitmap();

        final Typeface typeface = WatchModel.get().getPrimaryTypeface();

        textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(30));
        textPaint.setAntiAlias(true);

        // Paints copied from textPaint inherit its white colour and antialias setting; 22 scaled
        // is used for the complication title and value, 41 for the home value.
        textValuePaint = new Paint(textPaint);
        textValuePaint.setTypeface(typeface);
        textValuePaint.setTextSize(getScaledSize(22));

        textValueHomePaint = new Paint(textPaint);
        textValueHomePaint.setTextSize(getScaledSize(41));

        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTypeface(typeface);
        textTitlePaint.setTextSize(getScaledSize(22));

        progressGoalsPaint = new Paint();
        progressGoalsPaint.setAntiAlias(true);
        progressGoalsPaint.setFlags(progressGoalsPaint.getFlags() | Paint.DITHER_FLAG);
        progressGoalsPaint.setFilterBitmap(true);
        progressGoalsPaint.setStrokeWidth(getScaledSize(4));

        progressValuePaint = new Paint(progressGoalsPaint);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setFlags(iconPaint.getFlags() | Paint.DITHER_FLAG);
        iconPaint.setFilterBitmap(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        onColorChange(false);
    }
    
    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // complicationBgPaint, inherited from the base class, is switched together with the four
        // text paints.
        switchAntialias(ambientMode, textPaint, textValuePaint, textValueHomePaint, textTitlePaint, complicationBgPaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        int textColor = getTextColor(ambientMode);

        textPaint.setColor(textColor);
        textValuePaint.setColor(textColor);
        textTitlePaint.setColor(textColor);
        textValueHomePaint.setColor(textColor);

        // The icon is tinted through a colour filter instead of a paint colour, so it follows the
        // same text colour as the numbers.
        basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));

    }

    /**
     * sbValue is cleared and then filled by the subclass's setValue, which decides the shown text.
     * In the complication layout the title from getTitle goes 10 above the position's y and the
     * value 20 below it; the home layout shows only icon and value.
     */
    void drawFitData(Canvas canvas, float currentValue, float goalValue, boolean formatValue) {
        sbValue.setLength(0);

        setValue(currentValue);

        if (positionComplication != null) {
            drawTextInCenterHorizontal(canvas, textTitlePaint, getTitle(), position.getX(), position.getY() - 10);
            drawTextInCenterHorizontal(canvas, textValuePaint, sbValue.toString(), position.getX(), position.getY() + 20);
        } else {
            float textWidth = getTextLength(textValueHomePaint, sbValue.toString());
            // Places the icon left of the value by the width of the value as drawn plus 30,
            // vertically centered on y-10.
            drawBitmapNoScale(canvas, fitComponentBitmap, getScaledSize(position.getX() - 30) - textWidth, getScaledSize(position.getY() - 10) - (fitComponentBitmap.getHeight() * 0.5f), basePaint);
            drawTextInCenterHorizontal(canvas, textValueHomePaint, sbValue.toString(), position.getX(), position.getY());
        }
    }

    protected abstract String getTitle();

    protected abstract void setValue(float value);

    protected abstract Bitmap getFitComponentBitmap();
}
