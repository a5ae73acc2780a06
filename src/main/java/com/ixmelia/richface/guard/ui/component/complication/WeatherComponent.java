/*
 * Draws the current weather as an icon and a temperature string in one of two layouts. A position
 * passed to initComponent stays fixed, and in interactive mode the text and icon are recoloured
 * from getTextColor(false) each frame. A null position makes every draw look up a named position,
 * using the forecast one when the view option is FORECAST. Each draw sets the configured unit on
 * the shared weather data, loads the icon for its symbol and rebuilds the text. Only the
 * interactive forecast layout enlarges the text and adds the red BACK image and label.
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
import com.ixmelia.richface.shared.settings.enums.WatchOption;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;

/**
 * Renders configured weather data on the watch face
 */
public class WeatherComponent extends BaseComponent {

    private StringBuilder sbValue = new StringBuilder();
    private Bitmap componentIcon;
    private Paint textPaint = new Paint();
    private Paint basePaint;
    private Bitmap backBitmap;
    private Paint backImgPaint;
    private Paint backPaint;
    private Position weatherPosition, pos;
    private float bottomPositionYOffset;

    public WeatherComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }

    @Override
    public void initComponent(Position position) {
        Typeface myTypeFace = WatchModel.get().getPrimaryTypeface();
        pos = position;
        // A null position means the component follows the named layout positions; pos keeps the
        // caller's value so each draw can tell the two cases apart.
        if(position == null) {
            weatherPosition = PositionUtil.getInstance().getPosition("weather");
        } else {
            weatherPosition = position;
        }

        textPaint.setTypeface(myTypeFace);
        textPaint.setTextSize(getScaledSize(25f));
        textPaint.setAntiAlias(true);

        // Copying textPaint carries over its typeface and anti-alias setting, so the BACK label
        // matches the temperature text at a smaller size.
        backPaint = new Paint(textPaint);
        backPaint.setTextSize(getScaledSize(20f));

        backBitmap = ImageUtil.get().getBitmap("additional_images", 2);
        // Also copied from textPaint; onColorChange gives it a red filter for the BACK image.
        backImgPaint = new Paint(textPaint);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setFlags(basePaint.getFlags() | Paint.DITHER_FLAG);
        basePaint.setFilterBitmap(true);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        drawWeatherAmbientData(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        switchAntialias(inAmbientMode, textPaint);
        onColorChange(inAmbientMode);
    }


    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);
        PresetColor complicationPresetColor = getPresetColor(inAmbientMode);
        textPaint.setColor(complicationPresetColor.getTextColor());
        backImgPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.RED));
        // complicationOverImagePaint is inherited rather than declared here; it takes the preset's
        // colour id as its tint.
        complicationOverImagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(complicationPresetColor.getColorId()));
        backPaint.setColor(complicationPresetColor.getTextColor());
    }

    private void drawWeatherData(Canvas canvas) {
        if(pos != null) {
            weatherPosition = pos;
            // For a fixed position this colour overrides the preset text colour set in
            // onColorChange and also tints the icon through basePaint, on every interactive frame.
            int color = getTextColor(false);
            basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(color));
            textPaint.setColor(color);
        } else {
            if(WatchOption.FORECAST.equals(ConfigData.get().viewOption)) {
                weatherPosition = PositionUtil.getInstance().getPosition("weatherPos");
            } else {
                weatherPosition = PositionUtil.getInstance().getPosition("weather");
            }
        }

        // ConfigData always holds weather data, so this is not null. Writing the unit into the
        // shared object changes what getCurrentTemp returns for any other reader.
        CurrentWeatherData weather = ConfigData.get().currentWeatherData;
        weather.unit = ConfigData.get().weatherUnit;
        // The bitmap is fetched each frame, so a changed weather symbol shows on the next draw.
        componentIcon = ImageUtil.get().getBitmap("weather_images", weather.symbol);

        sbValue.setLength(0);
        // The text is the temperature followed directly by the unit's short code, with no space
        // between them; sbValue is cleared and reused on every frame.
        sbValue.append(weather.getCurrentTemp()).append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());

        if(WatchOption.FORECAST.equals(ConfigData.get().viewOption)) {
            // textPaint is shared, so each layout sets its own size; without the reset in the
            // other branches, the forecast size of 35 would carry over into them.
            textPaint.setTextSize(getScaledSize(35f));
            drawBitmapNoScale(canvas, componentIcon, getScaledSize(weatherPosition.getX()), getScaledSize(weatherPosition.getY()), basePaint);
            // The icon's height is already in pixels, so the text sits right of the icon with a 10
            // unit gap, and 5 units above its bottom edge.
            drawText(canvas, textPaint, sbValue.toString(), getScaledSize(weatherPosition.getX() + 10f) + componentIcon.getHeight(), getScaledSize(weatherPosition.getY() - 5f) + componentIcon.getHeight());
            drawBitmap(canvas, backBitmap, -150f, 0f, backImgPaint);
            // The label's coordinates come from the image height: an image 150 tall puts it at x
            // 15, y 150.
            drawText(canvas, backPaint, "BACK", backBitmap.getHeight() - 135, backBitmap.getHeight());
        } else {
            textPaint.setTextSize(getScaledSize(25f));
            // In the compact layout the icon is placed 30 units above the position and the text 30
            // units below it, both at the same x.
            drawBitmapNoScale(canvas, componentIcon, getScaledSize(weatherPosition.getX()), getScaledSize(weatherPosition.getY()-30f), basePaint);
            drawText(canvas, textPaint, sbValue.toString(), getScaledSize(weatherPosition.getX()), getScaledSize((weatherPosition.getY()+30f)));
        }

    }

    private void drawWeatherAmbientData(Canvas canvas) {
        // The size is reset because an interactive forecast frame may have left textPaint at 35.
        textPaint.setTextSize(getScaledSize(25f));
        // Ambient mode never uses the forecast position, so a null pos always means the plain
        // weather position here.
        if(pos == null) {
            weatherPosition = PositionUtil.getInstance().getPosition("weather");
        } else {
            weatherPosition = pos;
        }

        CurrentWeatherData weather = ConfigData.get().currentWeatherData;

        weather.unit = ConfigData.get().weatherUnit;
        componentIcon = ImageUtil.get().getBitmap("weather_images", weather.symbol);
        sbValue.setLength(0);
        sbValue.append(weather.getCurrentTemp()).append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());

        drawBitmapNoScale(canvas, componentIcon, getScaledSize(weatherPosition.getX()), getScaledSize(weatherPosition.getY()-30f), basePaint);
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(weatherPosition.getX()), getScaledSize((weatherPosition.getY()+30f)));
    }
}
