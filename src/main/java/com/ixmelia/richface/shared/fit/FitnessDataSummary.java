package com.ixmelia.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * Fitness history sent from the phone to the watch as Gson JSON: one daily summary per bar, oldest
 * first and ending with today, plus week and month totals (either may be null).
 */
public class FitnessDataSummary {
    /**
     * Initialised here so that Gson, which uses the default constructor, leaves it empty rather
     * than null when the JSON omits it.
     */
    public List<DailyFitnessDataSummary> dataSummaries = new ArrayList<>();
    public TotalDataSummary weekDataSummary;
    public TotalDataSummary monthDataSummary;

    public List<DailyFitnessDataSummary> getDataSummaries() {
        return dataSummaries;
    }

    public TotalDataSummary getWeekDataSummary() {
        return weekDataSummary;
    }

    public TotalDataSummary getMonthDataSummary() {
        return monthDataSummary;
    }

    /**
     * True when at least one day has a step record, even one of 0 steps. This tells a metric with
     * no data at all apart from a metric of zeros. hasCalories and hasDistances do the same for
     * their values.
     */
    public boolean hasSteps() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getSteps() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCalories() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getCalories() != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDistances() {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            if (summary.getDistance() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any day holds the activity type ("walking", "running" or "biking").
     */
    public boolean hasActivity(String type) {
        for (DailyFitnessDataSummary summary : dataSummaries) {
            for (ActivitiesData activity : summary.getActivities()) {
                // Exact, case-sensitive match against the Google Fit activity names stored by the
                // worker.
                if (activity.getType().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
