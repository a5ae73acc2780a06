/*
 * Draws a bar chart of one fitness metric, with one bar per daily summary in
 * ConfigData.fitnessDataSummary. The metric is chosen by ConfigData.viewOption: steps, calories,
 * distance, or walking, running or biking time. initComponent creates the fallback-text paint and
 * the BarChartView, and it must run before any other call because onColorChange and reloadData use
 * both objects. Each onUpdate calls reloadData, which picks a title and then initBarChartData,
 * which builds the bars for the current option and hands them to the chart. Interactive drawing
 * shows centered "No activities" text when hasActivities finds nothing for the option, and the
 * chart otherwise. Ambient drawing is empty.
 */
package com.ixmelia.richface.guard.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.BarData;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.Calendar;

public class ActivityViewComponent extends BaseComponent {

    private StringBuilder noValueText = new StringBuilder("No activities");
    /**
     * The step, calorie and activity builders clear and refill this one array and return it, so
     * the chart keeps receiving the same instance rewritten on each reload. Distance data goes
     * into a fresh array instead.
     */
    SparseArray<BarData> data = new SparseArray<>();

    private Paint noValuePaint;
    private String title;
    private BarChartView mBarChartView;

    public ActivityViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        noValuePaint.setTextSize(38f * WatchModel.get().getScale());
        noValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noValuePaint.setColor(Color.WHITE);

        mBarChartView = new BarChartView(true);
        // Runs only after both the paint and the chart exist, because onColorChange sets a color
        // on each of them.
        onColorChange(false);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... data) {
        if (!hasActivities()) {
            canvas.save();
            // Shifts the canvas left by getHalfTextLength of the message, so the text drawn from
            // the center point ends up centered. The surrounding save and restore keep later
            // drawing unshifted.
            canvas.translate(0 - getHalfTextLength(noValuePaint, noValueText.toString()), 0);
            canvas.drawText(noValueText.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noValuePaint);
            canvas.restore();
        } else {
            mBarChartView.onDraw(canvas);
        }
    }

    /**
     * Each case needs a non-null summary plus the matching has-check. Any other option, such as
     * CLOCK, falls through to false, so the fallback text is shown.
     */
    private boolean hasActivities() {

        switch (ConfigData.get().viewOption) {
            case STEPS:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps();
            case CALORIES:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories();
            case DISTANCE:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances();
            case ACTIVITY_WALKING:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("walking");
            case ACTIVITY_RUNNING:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("running");
            case ACTIVITY_BIKING:
                return ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity("biking");
        }
        return false;
    }

    /**
     * Only distance turns decimals on. For an option outside the six cases, data stays null and
     * init receives null.
     */
    private void initBarChartData() {
        SparseArray<BarData> data = null;
        switch (ConfigData.get().viewOption) {

            case STEPS:
                data = getStepsData();
                mBarChartView.setUseDecimals(false);
                break;
            case CALORIES:
                data = getCaloriesData();
                mBarChartView.setUseDecimals(false);
                break;
            case DISTANCE:
                data = getDistanceData();
                mBarChartView.setUseDecimals(true);
                break;
            case ACTIVITY_WALKING:
                data = getActivityWalkingData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_RUNNING:
                data = getActivityRunningData();
                mBarChartView.setUseDecimals(false);
                break;
            case ACTIVITY_BIKING:
                data = getActivityBikingData();
                mBarChartView.setUseDecimals(false);
                break;
        }

        // For distance, getDistanceData has already overwritten title with "Distance in km" or
        // "Distance in miles", so init gets that instead of the resource title set in reloadData.
        mBarChartView.init(data, title);
        // The interactive text color is applied again after init.
        mBarChartView.setColor(getTextColor(false));
    }

    /**
     * For an option with no case, title keeps its previous value, which is null before the first
     * match. setTitle runs before the data rebuild, which for distance may replace the title
     * again.
     */
    public void reloadData() {
        switch (ConfigData.get().viewOption) {
            case STEPS:
                title = context.getString(R.string.title_steps);
                break;
            case CALORIES:
                title = context.getString(R.string.title_calories);
                break;
            case DISTANCE:
                title = context.getString(R.string.title_distance);
                break;
            case ACTIVITY_WALKING:
                title = context.getString(R.string.title_walking);
                break;
            case ACTIVITY_RUNNING:
                title = context.getString(R.string.title_running);
                break;
            case ACTIVITY_BIKING:
                title = context.getString(R.string.title_biking);
                break;
        }
        mBarChartView.setTitle(title);
        initBarChartData();
    }

    @Override
    public void onColorChange(boolean isAmbient) {
        super.onColorChange(isAmbient);
        int color = getTextColor(isAmbient);
        noValuePaint.setColor(color);
        mBarChartView.setColor(color);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Bars are rebuilt from ConfigData on every update, so changes to the fitness summary or
        // viewOption show up on the next update.
        reloadData();
        // Resets the chart to the interactive color after the reload.
        mBarChartView.setColor(getTextColor(false));
    }

    private SparseArray<BarData> getActivityBikingData() {
        return getActivityData("biking");
    }

    private SparseArray<BarData> getActivityRunningData() {
        return getActivityData("running");
    }

    private SparseArray<BarData> getActivityWalkingData() {
        return getActivityData("walking");
    }

    /**
     * Keys run 0..n-1 in the order of getDataSummaries, so seven summaries give bars 0 to 6. A day
     * without the activity still gets a bar with value 0 and a null time label. If the activity
     * appears more than once in a day, the last match wins.
     */
    private SparseArray<BarData> getActivityData(String activity) {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasActivity(activity)) {
            int i = 0;
            // One Calendar snapshot serves as the reference for every day's week name. The step
            // and calorie builders instead take a new instance per day.
            Calendar today = Calendar.getInstance();

            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String day = TimeUtil.getWeekName(summary.getStartTime(), today);
                float value = 0;
                String time = null;
                for (ActivitiesData activitiesData : summary.getActivities()) {
                    if (activitiesData.getType().equals(activity)) {
                        value = activitiesData.getValue();
                        // The cast truncates the fraction, so a value of 90.7 is formatted as 90.
                        time = TimeUtil.formatTimeUnit((long) value);
                    }
                }

                BarData barData = new BarData(value, time, i, day, "");
                data.put(i, barData);
                i++;
            }
        }
        return data;
    }

    private SparseArray<BarData> getStepsData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasSteps()) {
            int i = 0;

            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String day = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());

                // A missing steps record counts as 0 rather than being skipped, which keeps the
                // bar indexes contiguous.
                int value = summary.getSteps() != null ? summary.getSteps().getStepsCount() : 0;


                BarData barData = new BarData(value, null, i, day, "");
                data.put(i, barData);
                i++;
            }
        }
        return data;
    }


    private SparseArray<BarData> getCaloriesData() {
        data.clear();
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasCalories()) {
            int i = 0;

            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String day = TimeUtil.getWeekName(summary.getStartTime(), Calendar.getInstance());

                float value = summary.getCalories() != null ? summary.getCalories().getCalories() : 0;


                BarData barData = new BarData(value, null, i, day, "");
                data.put(i, barData);
                i++;
            }
        }
        return data;
    }

    private SparseArray<BarData> getDistanceData() {
        data.clear();
        // The shared array is cleared but returned only when there is no distance data; otherwise
        // the new local array is returned.
        if (ConfigData.get().fitnessDataSummary != null && ConfigData.get().fitnessDataSummary.hasDistances()) {

            SparseArray<BarData> distanceData = new SparseArray<>();
            int i = 0;
            Calendar today = Calendar.getInstance();
            // Any distanceUnit string other than the KM constant's text selects miles; a null
            // distanceUnit makes this equals call throw a NullPointerException.
            boolean isKm = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());
            title = "Distance in " + (isKm ? "km" : "miles");
            for (DailyFitnessDataSummary summary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
                String day = TimeUtil.getWeekName(summary.getStartTime(), today);

                float value = summary.getDistance() != null ? summary.getDistance().getDistance() : 0;
                value = isKm ? DistanceUtil.convertDistanceInKm(value) : DistanceUtil.convertDistanceInMiles(value);
                BarData barData = new BarData(value, null, i, day, "");
                distanceData.put(i, barData);
                i++;
            }
            return distanceData;
        }
        return data;
    }

    /**
     * Nothing is drawn in ambient mode.
     */
    @Override
    public void drawAmbientMode(Canvas canvas, Object... data) {

    }

}
