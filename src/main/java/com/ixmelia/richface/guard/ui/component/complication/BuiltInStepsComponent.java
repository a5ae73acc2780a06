/*
 * Draws the built-in step count as an icon with the number below it, at the position passed to
 * initComponent. initComponent must run first because it creates both paints, loads the icon and
 * stores the position that drawSteps reads. Ambient and colour events re-tint the text paint and
 * the icon's colour filter from the current text colour. The step value is read from ConfigData on
 * every draw.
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
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class BuiltInStepsComponent extends BaseComponent {

    private Paint titlePaint;
    private Paint iconPaint;

    private Bitmap stepsIcon;

    private Position position;

    private final StringBuilder value = new StringBuilder();

    public BuiltInStepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        this.position = position;
        Typeface font = WatchModel.get().getPrimaryTypeface();

        titlePaint = new Paint();
        titlePaint.setTypeface(font);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getScaledSize(26));

        // The icon paint starts as a copy of the text paint's typeface, anti-aliasing and size.
        // Its white colour is later tinted by the colour filter set in onColorChange. Only
        // titlePaint toggles anti-aliasing on ambient changes.
        iconPaint = new Paint(titlePaint);
        iconPaint.setColor(Color.WHITE);

        stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        // Applies the initial non-ambient colours; both paints must already exist, so this call
        // has to come last.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {
        // Without full ambient this component draws nothing in ambient mode.
        if (ConfigData.get().fullAmbient) {
            drawSteps(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... values) {
        drawSteps(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, titlePaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        int color = getTextColor(isAmbient);
        titlePaint.setColor(color);

        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
    }

    private void drawSteps(Canvas canvas) {
        // Clears the previous frame's text. Without this, each draw would append the step count
        // again to the reused builder.
        value.setLength(0);

        // Centres the icon on x and 17 unscaled units above y. For position (100, 200), the icon
        // is centred at scaled (100, 183) and the text is drawn at scaled (100, 225).
        drawBitmapNoScale(canvas, stepsIcon,
                getScaledSize(position.getX()) - stepsIcon.getWidth() * 0.5f,
                getScaledSize(position.getY() - 17) - stepsIcon.getHeight() * 0.5f,
                iconPaint);

        value.append(ConfigData.get().builtInSteps);
        drawText(canvas, titlePaint, value.toString(),
                getScaledSize(position.getX()),
                getScaledSize(position.getY() + 25));
    }
}
