package com.ixmelia.richface.shared.fit;

/**
 * Totals over a week or a month: active time in milliseconds, distance in metres, calories in
 * kcal and steps.
 */
public class TotalDataSummary {
    /**
     * Days without a record add nothing, so 0 may mean either no data or a true zero.
     */
    public long duration;
    public float distance;
    public float calories;
    public int steps;

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }
}
