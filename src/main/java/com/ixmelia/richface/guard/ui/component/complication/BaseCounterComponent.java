/*
 * Abstract base for complications that show a title line over an integer value, both centered
 * horizontally on the position given to initComponent. Subclasses supply only getTitle and
 * getValue; each frame calls both and builds the strings in one reused StringBuilder.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public abstract class BaseCounterComponent extends BaseComponent {

    private Paint textPaint;
    private Paint titlePaint;

    private Position position;

    private StringBuilder sbValue = new StringBuilder();
    
    /**
     * Only textPaint is created here; titlePaint is copied from it in initComponent, so
     * onColorChange and drawing need initComponent to have run first.
     */
    public BaseCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);

        textPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {
        Typeface primaryTypeface = WatchModel.get().getPrimaryTypeface();

        this.position = position;

        textPaint.setTypeface(primaryTypeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(26));
        textPaint.setAntiAlias(true);

        // Copying after textPaint is configured gives the title the same typeface, colour and
        // antialias setting; only the size differs, 22 scaled against 26.
        titlePaint = new Paint(textPaint);
        titlePaint.setTextSize(getScaledSize(22));

        onColorChange(false);
    }

    /**
     * Both branches end in drawCounterData, so the ambient output matches the interactive output
     * whether or not fullAmbient is set.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, args);
        } else {
            drawCounterData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... args) {
        drawCounterData(canvas);
    }

    public abstract String getTitle();

    public abstract int getValue();

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Only textPaint is passed to switchAntialias, so titlePaint keeps its antialias setting.
        switchAntialias(ambientMode, textPaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        final int textColor = getTextColor(ambientMode);

        titlePaint.setColor(textColor);

        textPaint.setColor(textColor);
    }

    /**
     * The title is drawn 10 above the position's y and the value 20 below it, so the int from
     * getValue lands under its label.
     */
    private void drawCounterData(Canvas canvas) {
        sbValue.setLength(0);
        sbValue.append(getTitle());
        drawTextInCenterHorizontal(canvas, titlePaint, sbValue.toString(), position.getX(), position.getY() - 10);

        sbValue.setLength(0);
        sbValue.append(getValue());
        drawTextInCenterHorizontal(canvas, textPaint, sbValue.toString(), position.getX(), position.getY() + 20);
    }

}
