/*
 * Draws a fitness summary of duration, distance, calories and steps, each with an icon, plus a
 * period title, for today, the week or the month as chosen in the shared configuration.
 * initComponent loads the four icons, five layout positions and three text paints, then
 * onColorChange tints all of them with the interactive text color. On each interactive draw the
 * figures are read from the configuration into fields, formatted, and placed relative to the watch
 * center, each value followed by its unit suffix. Ambient mode draws nothing.
 */
package com.ixmelia.richface.guard.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.ColorUtil;
import com.ixmelia.richface.guard.util.ImageUtil;
import com.ixmelia.richface.guard.util.PositionUtil;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.fit.TotalDataSummary;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.time.TimeUtil;

public class TotalViewComponent extends BaseComponent {

    private Paint valuePaint;
    private Paint suffixValuePaint;
    private Paint titlePaint;
    private Paint imagePaint;
    private Bitmap durationBitmap;
    private Bitmap distanceBitmap;
    private Bitmap caloriesBitmap;
    private Bitmap stepsBitmap;

    private Position durationValuePosition;
    private Position distanceValuePosition;
    private Position caloriesValuePosition;
    private Position stepsValuePosition;
    private Position totalTitlePosition;

    /**
     * These hold the last figures read from the configuration and persist between draws, so when
     * the week or month summary is missing the previous draw's figures are shown again.
     */
    private float duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        durationBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 0);
        distanceBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 1);
        caloriesBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 2);
        stepsBitmap = ImageUtil.get().getBitmap("fit_statistic_images", 3);

        durationValuePosition = PositionUtil.getInstance().getPosition("durationValue");
        distanceValuePosition = PositionUtil.getInstance().getPosition("distanceValue");
        caloriesValuePosition = PositionUtil.getInstance().getPosition("caloriesValue");
        stepsValuePosition = PositionUtil.getInstance().getPosition("stepsValue");
        totalTitlePosition = PositionUtil.getInstance().getPosition("totalTitle");

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        // Value text is 40 layout units times the watch scale, e.g. 60 at scale 1.5; the title
        // uses 30 units the same way.
        valuePaint.setTextSize(40 * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        valuePaint.setColor(Color.WHITE);

        suffixValuePaint = new Paint();
        suffixValuePaint.setAntiAlias(true);
        suffixValuePaint.setTextSize(WatchModel.get().getPrimaryTextSize() * WatchModel.get().getScale());
        suffixValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        suffixValuePaint.setColor(Color.WHITE);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(30 * WatchModel.get().getScale());
        titlePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        titlePaint.setColor(Color.WHITE);

        imagePaint = new Paint();

        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {

    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Distance is treated as kilometres only when the configured unit string equals the KM
        // name; any other value, including null, falls back to miles.
        boolean isKm = DistanceUnit.KM.toString().equals(ConfigData.get().distanceUnit);
        // The default "Today" covers TODAY_VIEW; the week and month branches replace it even when
        // their summary is missing.
        String title = "Today";
        switch (ConfigData.get().viewOption) {
            case TODAY_VIEW:
                // Today's figures come straight from the configuration's current values, with
                // distance converted to the chosen unit before display.
                duration = ConfigData.get().currentDuration;
                distance = isKm ?
                        DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance)
                        : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                calories = ConfigData.get().currentCalories;
                steps = ConfigData.get().currentSteps;
                break;
            case WEEK_VIEW:
                // Both the summary holder and the week summary must be non-null before any field
                // is overwritten; the month branch applies the same rule.
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getWeekDataSummary() != null) {
                    TotalDataSummary weekDataSummary = ConfigData.get().fitnessDataSummary.getWeekDataSummary();
                    duration = weekDataSummary.getDuration();
                    // The local distance holds the raw summary value, while this.distance receives
                    // the converted one that is displayed.
                    float distance = weekDataSummary.getDistance();
                    this.distance = isKm ?
                            DistanceUtil.convertDistanceInKm(distance)
                            : DistanceUtil.convertDistanceInMiles(distance);
                    calories = weekDataSummary.getCalories();
                    steps = weekDataSummary.getSteps();
                }
                title = "Week";
                break;
            case MONTH_VIEW:
                if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.getMonthDataSummary() != null) {
                    TotalDataSummary monthDataSummary = ConfigData.get().fitnessDataSummary.getMonthDataSummary();
                    duration = monthDataSummary.getDuration();
                    float distance = monthDataSummary.getDistance();
                    this.distance = isKm ?
                            DistanceUtil.convertDistanceInKm(distance)
                            : DistanceUtil.convertDistanceInMiles(distance);
                    calories = monthDataSummary.getCalories();
                    steps = monthDataSummary.getSteps();
                }
                title = "Month";
                break;
        }

        // Duration is truncated to a long before formatting, so a fractional part is dropped, e.g.
        // 90.7 becomes 90.
        String durationValue = TimeUtil.formatTimeUnit((long) duration);
        drawValue(canvas, durationValuePosition, durationValue);
        // Measuring the value with valuePaint gives its drawn width, which drawSuffix uses to
        // start the unit text just after it.
        drawSuffix(canvas, getTextLength(valuePaint, durationValue),
                durationValuePosition, " hours");

        // String.valueOf prints the float's decimal digits as the conversion produced them,
        // without rounding.
        String distanceValue = String.valueOf(distance);
        drawValue(canvas, distanceValuePosition, distanceValue);
        drawSuffix(canvas, getTextLength(valuePaint, distanceValue),
                distanceValuePosition, isKm ? " km" : " miles");

        // Calories are rounded to a whole number, e.g. 123.6 prints as "124".
        String caloriesValue = String.format("%.0f", calories);
        drawValue(canvas, caloriesValuePosition, caloriesValue);
        drawSuffix(canvas, getTextLength(valuePaint, caloriesValue),
                caloriesValuePosition, " calories");

        String stepsValue = String.valueOf(steps);
        drawValue(canvas, stepsValuePosition, stepsValue);
        drawSuffix(canvas, getTextLength(valuePaint, stepsValue),
                stepsValuePosition, " steps");

        // Icons sit at the scaled value positions themselves, tinted through imagePaint, while
        // drawValue and drawSuffix shift the text left of those points.
        drawBitmap(canvas, durationBitmap, durationValuePosition.getX(), durationValuePosition.getY(), imagePaint);
        drawBitmap(canvas, distanceBitmap, distanceValuePosition.getX(), distanceValuePosition.getY(), imagePaint);
        drawBitmap(canvas, caloriesBitmap, caloriesValuePosition.getX(), caloriesValuePosition.getY(), imagePaint);
        drawBitmap(canvas, stepsBitmap, stepsValuePosition.getX(), stepsValuePosition.getY(), imagePaint);

        canvas.save();
        // Shifting left by half the measured width centers the title on the watch's horizontal
        // center, with its baseline 30 layout units below the title position.
        canvas.translate(0 - getHalfTextLength(titlePaint, title), getScaledSize(totalTitlePosition.getY() + 30));
        canvas.drawText(title, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), titlePaint);
        canvas.restore();
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        // The color is always the interactive text color, whatever the ambient argument, which
        // fits ambient mode drawing nothing here.
        int textColor = getTextColor(false);
        valuePaint.setColor(textColor);
        suffixValuePaint.setColor(textColor);
        titlePaint.setColor(textColor);
        // Icons get a color filter of the same text color so they match the numbers.
        imagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(textColor));
    }

    /**
     * The suffix starts at centerX - scale*(x+150) + prefixLength, while drawValue starts at
     * centerX - scale*(x+160), leaving a 10 scaled unit gap after the value. Example at scale 1
     * and x 0: a value 80 wide spans centerX-160 to centerX-80, and the suffix starts at
     * centerX-70.
     */
    private void drawSuffix(Canvas canvas, float prefixLength, Position position, String suffix) {
        canvas.save();
        canvas.translate(0 - (getScaledSize(position.getX() + 150)) + prefixLength, getScaledSize(position.getY() + 50));
        canvas.drawText(suffix, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), suffixValuePaint);
        canvas.restore();
    }

    /**
     * The value baseline is centerY + scale*(y+50), the same as the suffix, so both sit on one
     * line.
     */
    private void drawValue(Canvas canvas, Position position, String value) {
        canvas.save();
        canvas.translate(0 - (getScaledSize(position.getX() + 160)), getScaledSize(position.getY() + 50));
        canvas.drawText(value, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
        canvas.restore();
    }
}
