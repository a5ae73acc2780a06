/*
 * Draws a bar chart of one fitness metric (steps, calories, distance, or walking, running or
 * biking time), chosen by ConfigData's viewOption, or a centered "No activities" message when that
 * metric has no data. onUpdate drives the refresh. reloadData picks the chart title for the
 * option, then initBarChartData builds a SparseArray of BarData from the shared fitness summary
 * and hands it to the BarChartView. Each daily summary becomes one bar, keyed 0, 1, 2 in summary
 * order and labelled with the name TimeUtil.getWeekName gives for that day's start time.
 * initComponent must run first, because it creates the paint and the chart that every later call
 * uses.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

import com.ixmelia.richface.guard.R;
import com.ixmelia.richface.guard.model.Position;
import com.ixmelia.richface.guard.model.WatchModel;
import com.ixmelia.richface.guard.ui.component.BarChartView;
import com.ixmelia.richface.guard.ui.component.base.BaseComponent;
import com.ixmelia.richface.guard.util.BarData;
import com.ixmelia.richface.shared.fit.ActivitiesData;
import com.ixmelia.richface.shared.fit.DailyFitnessDataSummary;
import com.ixmelia.richface.shared.fit.DistanceUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.DistanceUnit;
import com.ixmelia.richface.shared.settings.enums.PresetColor;
import com.ixmelia.richface.shared.time.TimeUtil;

import java.util.Calendar;

public class ActivityViewBottomComponent extends BaseComponent {

    private BarChartView mBarChartView;
    private Paint noValuePaint;

    private String title;
    private StringBuilder noValueText = new StringBuilder("No activities");

    /**
     * Reused buffer that the steps, calories and activity builders clear and refill, so the chart
     * keeps receiving this same instance and its contents change on each reload; the distance
     * builder clears it too but returns a separate array.
     */
    SparseArray<BarData> data = new SparseArray<>();

    public ActivityViewBottomComponent(Context context) {
        super(context);
    }

    /**
     * Text size is 38 times the watch scale; the chart is created before onColorChange runs,
     * because that call sets colours on both the paint and the chart.
     */
    @Override
    public void initComponent(Position position) {
        noValuePaint = new Paint();
        noValuePaint.setAntiAlias(true);
        noValuePaint.setTextSize(WatchModel.get().getScale() * 38);
        noValuePaint.setTypeface(WatchModel.get().getPrimaryTypeface());
        noValuePaint.setColor(Color.WHITE);

        mBarChartView = new BarChartView(true);

        onColorChange(false);
    }

    @Override
    public void drawAmbientMode(Canvas canvas, Object... args) {

    }

    /**
     * Re-checks for data on every frame to choose between the empty-state text and the chart;
     * drawAmbientMode draws nothing, so this content shows only in interactive mode.
     */
    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        if (!hasActivities()) {
            // save and restore limit the leftward shift by getHalfTextLength to this one string,
            // so later drawing on the canvas is not offset; the text itself is anchored at the
            // watch center x and 70 above center y.
            canvas.save();
            canvas.translate(0 - getHalfTextLength(noValuePaint, noValueText.toString()), 0);
            canvas.drawText(noValueText.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY() - 70, noValuePaint);
            canvas.restore();
        } else {
            mBarChartView.onDraw(canvas);
        }
    }

    /**
     * True only when a summary exists and it reports data for the metric the current viewOption
     * selects; any option outside these six cases falls through to false, and the draw path then
     * shows the empty text.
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
     * Builds the bars for the current option and sets whether values show decimals, which only the
     * distance option turns on. If viewOption matches none of the cases, data stays null and init
     * receives null.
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

        // title is read after the data builder has run; for DISTANCE, getDistanceData has just
        // replaced it with the unit-specific text, so the chart is initialised with that text
        // rather than the resource string.
        mBarChartView.init(data, title);

        // Applies the non-ambient preset's primary text colour; onUpdate overwrites it with
        // getTextColor2 after reloadData returns.
        PresetColor presetColor = getPresetColor(false);
        mBarChartView.setColor(presetColor.getTextColor());
    }

    /**
     * Sets the title from string resources for the option, pushes it to the chart, then rebuilds
     * the data; for an option outside these cases the title keeps its previous value.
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
        }

        mBarChartView.setTitle(title);

        initBarChartData();
    }

    /**
     * The empty-state text takes the preset's primary text colour and the chart takes the
     * secondary one; initComponent calls this, so both colours are set before the first draw.
     */
    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);

        noValuePaint.setColor(presetColor.getTextColor());

        mBarChartView.setColor(presetColor.getTextColor2());
    }

    /**
     * Refresh entry point: reloads the title and the bars, then sets the chart colour back to
     * getTextColor2, because initBarChartData has just set it to getTextColor.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();

        reloadData();

        PresetColor presetColor = getPresetColor(false);
        mBarChartView.setColor(presetColor.getTextColor2());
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
     * Returns the shared buffer empty when there is no summary or the summary reports no activity
     * of this type. Otherwise it adds one bar per daily summary, keyed by position, so three
     * summaries give keys 0, 1 and 2.
     */
    private SparseArray<BarData> getActivityData(String activityType) {
        data.clear();


        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasActivity(activityType)) {
            return data;
        }

        int idx = 0;
        Calendar calendar = Calendar.getInstance();
        for (DailyFitnessDataSummary dailySummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            final String weekName = TimeUtil.getWeekName(dailySummary.getStartTime(), calendar);
            float value = 0;
            String valueView = null;

            // If a day lists several activities of this type, each match overwrites the previous
            // one and the bar shows the last; a day with no match keeps value 0 and a null display
            // string.
            for (ActivitiesData activity : dailySummary.getActivities()) {
                if (activity.getType().equals(activityType)) {
                    value = activity.getValue();
                    valueView = TimeUtil.formatTimeUnit((long) value);
                }
            }

            BarData barData = new BarData(value, valueView, idx, weekName, "");
            data.put(idx, barData);

            idx++;
        }

        return data;
    }

    /**
     * Steps per day, with 0 for days that have no steps entry; the display string is null, unlike
     * activity bars, which carry formatted time text.
     */
    private SparseArray<BarData> getStepsData() {
        data.clear();


        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasSteps()) {
            return data;
        }

        int idx = 0;
        for (DailyFitnessDataSummary dailySummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            final String weekName = TimeUtil.getWeekName(dailySummary.getStartTime(), Calendar.getInstance());
            int steps = 0;
            if (dailySummary.getSteps() != null) {
                steps = dailySummary.getSteps().getStepsCount();
            }
            BarData barData = new BarData(steps, null, idx, weekName, "");
            data.put(idx, barData);
            idx++;
        }

        return data;
    }

    /**
     * Same pattern as steps but with float calories; a day without a calories entry gets a 0 bar.
     */
    private SparseArray<BarData> getCaloriesData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasCalories()) {
            return data;
        }

        int idx = 0;
        for (DailyFitnessDataSummary dailySummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            final String weekName = TimeUtil.getWeekName(dailySummary.getStartTime(), Calendar.getInstance());
            float calories = 0;
            if (dailySummary.getCalories() != null) {
                calories = dailySummary.getCalories().getCalories();
            }
            BarData barData = new BarData(calories, null, idx, weekName, "");
            data.put(idx, barData);
            idx++;
        }

        return data;
    }

    /**
     * Converts each day's raw distance with DistanceUtil: to km when distanceUnit equals
     * DistanceUnit.KM's string form, and to miles for any other value. Days without a distance
     * entry are converted from 0.
     */
    private SparseArray<BarData> getDistanceData() {
        data.clear();

        if (ConfigData.get().fitnessDataSummary == null || !ConfigData.get().fitnessDataSummary.hasDistances()) {
            return data;
        }

        // Bars go into a fresh array rather than the shared buffer, so each distance reload hands
        // the chart a new instance and data is left empty.
        SparseArray<BarData> dataArray = new SparseArray<>();

        Calendar calendar = Calendar.getInstance();
        boolean isKm = ConfigData.get().distanceUnit.equals(DistanceUnit.KM.toString());

        // Overwrites the title that reloadData set; initBarChartData then passes this text to the
        // chart's init, so the chart heading names the unit.
        title = "Distance in " + (isKm ? "km" : "miles");

        int idx = 0;
        for (DailyFitnessDataSummary dailySummary : ConfigData.get().fitnessDataSummary.getDataSummaries()) {
            final String weekName = TimeUtil.getWeekName(dailySummary.getStartTime(), calendar);
            float distance = 0;
            if (dailySummary.getDistance() != null) {
                distance = dailySummary.getDistance().getDistance();
            }
            if (isKm) {
                distance = DistanceUtil.convertDistanceInKm(distance);
            } else {
                distance = DistanceUtil.convertDistanceInMiles(distance);
            }

            BarData barData = new BarData(distance, null, idx, weekName, "");
            dataArray.put(idx, barData);
            idx++;
        }

        return dataArray;
    }

}
