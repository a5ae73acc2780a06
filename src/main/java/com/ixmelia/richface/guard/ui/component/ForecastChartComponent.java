/*
 * Draws a five-slot weather chart: a line of highs and a line of lows with points, weather icons,
 * day labels and degree figures, plus the city name, or a "No forecast" message when fewer than
 * four daily forecasts exist. Slot 0 is the present moment and slots 1 to 4 are the first four
 * daily forecasts. initComponent builds the paints, fills the arrays through reloadData and fixes
 * the X positions, and onUpdate refreshes the arrays from ConfigData. Each interactive draw
 * recomputes every Y position from the current arrays, then draws the high series and after it the
 * low series.
 */
package com.ixmelia.richface.guard.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.WeatherUnit;
import com.ixmelia.richface.shared.time.TimeUtil;
import com.ixmelia.richface.shared.weather.model.CurrentWeatherData;
import com.ixmelia.richface.shared.weather.model.DayForecast;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ForecastChartComponent extends BaseComponent {
    /**
     * Unscaled height; setHeightAndXAxis multiplies it by the scale to get mHeight, the baseline
     * that Y positions are measured up from.
     */
    private final float componentHeight = 320;
    /**
     * Watch scale read in initComponent; each pixel size below is an unscaled figure multiplied by
     * it.
     */
    private float mDensity;
    private float mHeight;
    /**
     * Ordinary point radius; mRadiusToday is the larger radius used only for the slot 1 point.
     */
    private float mRadius;
    private float mRadiusToday;
    private float mTextSize;
    private Paint mLinePaint;
    private Paint mPointPaint;
    private Paint mTextPaint;
    private Paint iconPaint;

    private Paint cityPaint;
    private Paint noForecastPaint;

    /**
     * Every per-slot array and the draw loops are sized by LENGTH; setHeightAndXAxis iterates over
     * mHighTemps.
     */
    private float[] mXAxis = new float[LENGTH];
    /**
     * Y position of each high point, recomputed on every draw from the combined range of both
     * series.
     */
    private float[] mYAxisDay = new float[LENGTH];
    private float[] mYAxisNight = new float[LENGTH];

    /**
     * Slot 0 holds the current temperature, slots 1 to 4 the daily maxima, all whole degrees in
     * the chosen unit.
     */
    private int[] mHighTemps = new int[LENGTH];
    /**
     * Slot 0 is set to 0 and never drawn, yet it still enters the min/max range in
     * computeYAxisValues.
     */
    private int[] mLowTemps = new int[LENGTH];
    /**
     * Slot 0 gets a name from the current time, but drawText shows "NOW" there instead.
     */
    private String[] mWeekNames = new String[LENGTH];
    private final static int LENGTH = 5;

    /**
     * A null icon is skipped when drawing.
     */
    private Bitmap[] mWeatherIcons = new Bitmap[LENGTH];

    private int mColorHighTemp;
    private int mColorLowTemp;

    /**
     * Spacing between slots; with paddingGraphLeft of 100 and scale 1, the slots sit at x = 100,
     * 160, 220, 280, 340.
     */
    private final float lengthBetweenPoints = 60;
    private final float paddingGraphLeft = 100;
    private final float paddingBetweenTextAndGraph = 300;
    private final float paddingTopFromGraph = 60;
    /**
     * Points and line segments sit this far right of mXAxis, while icons and text start at mXAxis
     * itself.
     */
    private float xPathLeftPadding;

    /**
     * Reused for each drawn string and cleared with setLength(0) before each use.
     */
    private final StringBuilder sbValue = new StringBuilder();
    private Position cityPosition;
    private Position noForecastPosition;

    public ForecastChartComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noForecastPosition = PositionUtil.getInstance().getPosition("noForecast");
        cityPosition = PositionUtil.getInstance().getPosition("city");
        mDensity = WatchModel.get().getScale();
        mRadius = mDensity * 4;
        mRadiusToday = mDensity * 5;
        mTextSize = mDensity * 22;
        xPathLeftPadding = mDensity * 14;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mDensity * 2);
        mLinePaint.setStyle(Paint.Style.STROKE);

        iconPaint = new Paint();
        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setColor(Color.WHITE);
        cityPaint.setFakeBoldText(true);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);

        noForecastPaint = new Paint();
        noForecastPaint.setAntiAlias(true);
        noForecastPaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noForecastPaint.setColor(Color.WHITE);
        noForecastPaint.setFakeBoldText(true);

        mColorHighTemp = Color.parseColor("#F44336");
        mColorLowTemp = Color.parseColor("#42A5F5");

        setTextSize();

        // If no usable weather data exists, the arrays keep their defaults: zero temperatures and
        // null names and icons.
        reloadData();

        // X positions depend only on the scale, not on the data.
        setHeightAndXAxis();

        onColorChange(false);
    }


    /**
     * The Y positions must be recomputed before either series is drawn, because both series share
     * one scale.
     */
    private void onDraw(Canvas canvas) {
        computeYAxisValues();
        drawChart(canvas, mColorHighTemp, mHighTemps, mYAxisDay, 0);
        drawChart(canvas, mColorLowTemp, mLowTemps, mYAxisNight, 1);
    }

    /**
     * Maps both series onto one vertical range of 70 scaled units. Example at scale 1 with
     * temperatures from 10 to 24: span 14, ratio 5, so 10 lands at 320-0-60 = 260, 24 at 320-70-60
     * = 190, and 17 at 225.
     */
    private void computeYAxisValues() {
        int minTemp;
        int maxTemp;
        int[] temps = mHighTemps;
        int highMin = temps[0];
        int highMax = temps[0];

        for (int value : temps) {
            if (value < highMin) {
                highMin = value;
            }
            if (value > highMax) {
                highMax = value;
            }
        }

        temps = mLowTemps;
        int lowMin = temps[0];
        int lowMax = temps[0];
        for (int value : temps) {
            if (value < lowMin) {
                lowMin = value;
            }
            if (value > lowMax) {
                lowMax = value;
            }
        }

        // The range covers the lowest value and the highest value across both arrays.
        minTemp = highMin;
        maxTemp = lowMax;
        minTemp = Math.min(lowMin, minTemp);
        maxTemp = Math.max(highMax, maxTemp);

        float tempSpan = maxTemp - minTemp;

        float top = 60 * mDensity;
        float length = 70 * mDensity;
        // With all values equal, there is no span to divide by, so every point sits at 95 times
        // the scale.
        if (tempSpan == 0) {
            float y = top + length / 2;
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = y;
                mYAxisNight[i] = y;
            }
        } else {
            float ratio = length / tempSpan;
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = (mHeight - (mHighTemps[i] - minTemp) * ratio - 60);
                mYAxisNight[i] = (mHeight - (mLowTemps[i] - minTemp) * ratio - 60);
            }
        }
    }

    /**
     * Segment i joins slot i to slot i+1, so only i from 0 to 3 draws a line. Slot 0 (point,
     * dashed segment, text) is drawn only for the high series; the low series starts at slot 1.
     */
    private void drawChart(Canvas canvas, int color, int[] temperature, float[] yAxis, int chartType) {
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);
        int i;
        for (i = 0; i < LENGTH; i++) {
            if (i < 4) {
                if (i == 0 && chartType == 0) {
                    mLinePaint.setAlpha(255);
                    // The dash effect stays on mLinePaint until the next solid segment clears it
                    // with setPathEffect(null).
                    mLinePaint.setPathEffect(new DashPathEffect(new float[]{mDensity * 5, mDensity * 5}, 0.0f));
                    Path path = new Path();
                    path.moveTo(mXAxis[i] + xPathLeftPadding, yAxis[i]);
                    path.lineTo(mXAxis[i + 1] + xPathLeftPadding, yAxis[i + 1]);
                    canvas.drawPath(path, mLinePaint);
                } else if (i != 0) {
                    mLinePaint.setAlpha(255);
                    mLinePaint.setPathEffect(null);
                    canvas.drawLine(mXAxis[i] + xPathLeftPadding, yAxis[i], mXAxis[i + 1] + xPathLeftPadding, yAxis[i + 1], mLinePaint);
                }
            }

            // Slot 1 gets the larger radius in both series.
            if (i != 1) {
                if (i == 0 && chartType == 0) {
                    mPointPaint.setAlpha(255);
                    canvas.drawCircle(mXAxis[i] + xPathLeftPadding, yAxis[i], mRadius, mPointPaint);
                } else if (i != 0) {
                    mPointPaint.setAlpha(255);
                    canvas.drawCircle(mXAxis[i] + xPathLeftPadding, yAxis[i], mRadius, mPointPaint);
                }
            } else {
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i] + xPathLeftPadding, yAxis[i], mRadiusToday, mPointPaint);
            }

            if (i == 0 && chartType == 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temperature, yAxis, chartType, iconPaint);
            } else if (i != 0) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temperature, yAxis, chartType, iconPaint);
            }
        }
    }

    /**
     * Type 0 draws the icon, day label at 300 and value at 332 scaled units; type 1 draws only the
     * value, lower at 362. Text is drawn from mXAxis with the paint's default alignment.
     */
    private void drawText(Canvas canvas, Paint textPaint, int dataPosition, int[] temperatures, float[] yAxis, int chartType, Paint iconPaint) {
        float textY;
        if (chartType != 0) {
            if (chartType == 1) {
                textY = mDensity * 362;
                canvas.drawText(temperatures[dataPosition] + "°", mXAxis[dataPosition], textY, textPaint);
            }
        } else {
            if (mWeatherIcons[dataPosition] != null) {
                // The icon's top edge is 40 scaled units plus the point radius above the point, so
                // the icon sits over its point.
                canvas.drawBitmap(mWeatherIcons[dataPosition], mXAxis[dataPosition], (yAxis[dataPosition] - mRadius) - mDensity * 40, iconPaint);
            }
            textY = mDensity * 300;
            if (dataPosition == 0) {
                canvas.drawText("NOW", mXAxis[dataPosition], textY, textPaint);
            } else {
                canvas.drawText("" + mWeekNames[dataPosition], mXAxis[dataPosition], textY, textPaint);
            }

            textY = mDensity * 332;
            canvas.drawText(temperatures[dataPosition] + "°", mXAxis[dataPosition], textY, textPaint);
        }

    }

    /**
     * Every slot is lengthBetweenPoints apart, starting at paddingGraphLeft, both scaled.
     */
    private void setHeightAndXAxis() {
        mHeight = componentHeight * mDensity;
        float length = lengthBetweenPoints * mDensity; //distance between points on X
        float pointX = paddingGraphLeft * mDensity; //x position of the first point, shared by both charts

        for (int i = 0; i < mHighTemps.length; i++) {
            mXAxis[i] = pointX;
            pointX += length;
        }
    }

    private void setTextSize() {
        noForecastPaint.setTextSize(26 * WatchModel.get().getScale());
        cityPaint.setTextSize(22 * WatchModel.get().getScale());
    }

    /**
     * Input is in Celsius; for any unit other than CELSIUS it converts to Fahrenheit, then rounds
     * half up. Example: 21.5 gives 22 in Celsius; 20 gives 68 in Fahrenheit; -2.5 gives -3, since
     * HALF_UP rounds away from zero.
     */
    private static int getRoundTemp(String unit, double temp) {
        BigDecimal bigDecimal;
        if (WeatherUnit.CELSIUS.name().equals(unit)) {
            bigDecimal = new BigDecimal(temp);
        } else {
            bigDecimal = new BigDecimal(temp * 1.8 + 32);
        }
        bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);
        return bigDecimal.intValue();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();

        reloadData();
    }

    public void reloadData() {
        // Only overwrites the arrays when enough data exists; otherwise the previous values stay
        // and are drawn.
        CurrentWeatherData weatherData = ConfigData.get().currentWeatherData;
        if (isWeatherDataExists(weatherData)) {

            // Stored on the shared weather object itself, before the current temperature is read
            // from it.
            weatherData.unit = ConfigData.get().weatherUnit;

            // getCurrentTemp already gives the current temperature in the chosen unit, rounded half
            // up as the forecast values are.
            mHighTemps[0] = weatherData.getCurrentTemp();
            mLowTemps[0] = 0;
            mWeatherIcons[0] = ImageUtil.get().getBitmap("weather_images", weatherData.symbol);
            mWeekNames[0] = TimeUtil.getWeekName(System.currentTimeMillis(), WatchModel.get().getCalendar());
            for (int i = 1; i < LENGTH; i++) {
                // Slots 1 to 4 read forecast entries 0 to 3, which is why at least four entries
                // are required.
                DayForecast dayForecast = weatherData.dayForecasts.get(i - 1);
                mHighTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, dayForecast.max);
                mLowTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, dayForecast.min);

                mWeatherIcons[i] = ImageUtil.get().getBitmap("weather_images", dayForecast.symbolIcon);

                mWeekNames[i] = TimeUtil.getWeekName(dayForecast.timestamp, WatchModel.get().getCalendar());
            }
        }
    }

    private boolean isWeatherDataExists(CurrentWeatherData weatherData) {
        // size greater than LENGTH - 2 means at least four daily forecasts.
        return weatherData != null && !weatherData.dayForecasts.isEmpty() && weatherData.dayForecasts.size() > LENGTH - 2;
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        int textColor = getTextColor(ambientMode);

        noForecastPaint.setColor(textColor);
        cityPaint.setColor(textColor);
        mTextPaint.setColor(textColor);

        // Icons are tinted with the text color through a color filter.
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        if (isWeatherDataExists(ConfigData.get().currentWeatherData)) {
            if (!TextUtils.isEmpty(ConfigData.get().currentWeatherData.city)) {
                sbValue.setLength(0);
                sbValue.append(ConfigData.get().currentWeatherData.city.trim());
                // The trimmed city name is centered horizontally at the configured city position.
                drawTextInCenterHorizontal(canvas, cityPaint, sbValue.toString(), cityPosition.getX(), cityPosition.getY());
            }

            onDraw(canvas);
        } else {
            sbValue.setLength(0);
            sbValue.append("No forecast");
            canvas.save();
            // Shifts left by half the text width so the message is centered on the watch center X,
            // and down by the scaled noForecast Y offset.
            canvas.translate(0 - getHalfTextLength(noForecastPaint, sbValue.toString()), getScaledSize(noForecastPosition.getY()));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noForecastPaint);
            canvas.restore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the icon array is null, so neither reloadData nor a chart draw may run on
        // this instance.
        mWeatherIcons = null;
    }

}
