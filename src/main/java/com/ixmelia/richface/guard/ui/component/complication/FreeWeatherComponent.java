/*
 * Draws the current weather as a condition icon followed by the temperature with its unit code, in
 * the fixed "placeHolder_0" slot. initComponent configures the paint created in the constructor,
 * copies it for the icon and applies the initial colours. On every draw the icon bitmap is
 * re-fetched using the weather symbol from ConfigData. The text uses the preset's secondary text
 * colour, and the icon is tinted with the main text colour through a colour filter.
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
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

public class FreeWeatherComponent extends BaseComponent {

    private Bitmap componentIcon;
    private Paint textPaint;
    private Paint iconPaint;

    private Position position;

    private StringBuilder sbValue;

    public FreeWeatherComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        textPaint = new Paint();
        sbValue = new StringBuilder();
    }

    @Override
    public void initComponent(Position position) {
        Typeface font = WatchModel.get().getPrimaryTypeface();

        // The slot key is fixed and the position argument is ignored.
        this.position = PositionUtil.getInstance().getPosition("placeHolder_0");

        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(40));
        textPaint.setAntiAlias(true);

        // The icon paint copies the text paint's settings; only its colour filter matters when
        // drawing the bitmap.
        iconPaint = new Paint(textPaint);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... values) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, values);
        } else {
            drawWeatherData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... values) {
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isAmbient) {
        super.onAmbientModeChange(isAmbient);

        switchAntialias(isAmbient, textPaint);
        onColorChange(isAmbient);
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);

        PresetColor presetColor = getPresetColor(isAmbient);
        textPaint.setColor(presetColor.getTextColor2());
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    private void drawWeatherData(Canvas canvas) {
        final CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;

        // Writes the configured unit onto the shared weather data object before the temperature is
        // read, so the value and the unit code both come from the same setting.
        currentWeatherData.unit = ConfigData.get().weatherUnit;
        // The bitmap is looked up on every frame because the weather symbol can change between
        // draws.
        componentIcon = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);

        // Centres the icon 30 units left of and 5 units above the slot position, in unscaled
        // units.
        drawBitmapNoScale(canvas, componentIcon,
                getScaledSize(position.getX() - 30) - componentIcon.getWidth() * 0.5f,
                getScaledSize(position.getY() - 5) - componentIcon.getHeight() * 0.5f,
                iconPaint);

        sbValue.setLength(0);
        sbValue.append(currentWeatherData.getCurrentTemp())
                .append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());
        // Subtracts the value from getHalfTextLength from scaled x + 40, so the text sits around
        // that point. For example, if that value is 30, the text starts 30 pixels left of scaled x
        // + 40. The text baseline is 7 units below the slot's y.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX() + 40) - getHalfTextLength(textPaint, sbValue.toString()), getScaledSize(position.getY() + 7));
    }
}
