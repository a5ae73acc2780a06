package com.ixmelia.richface.shared.fit;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of fitness data. Steps, calories and distance are null on a day without that record;
 * the activity list is never null.
 */
public class DailyFitnessDataSummary {
    /**
     * Start of the day in milliseconds.
     */
    public long startTime;
    /**
     * Gson builds this class through the default constructor, so the list stays empty rather than
     * null when the JSON omits it.
     */
    public List<ActivitiesData> activities = new ArrayList<>();
    /**
     * Null means no record that day, which is different from a count of 0.
     */
    public Steps steps;
    public Calories calories;
    public Distance distance;

    public long getStartTime() {
        return startTime;
    }

    public List<ActivitiesData> getActivities() {
        return activities;
    }

    public Steps getSteps() {
        return steps;
    }

    public Calories getCalories() {
        return calories;
    }

    public Distance getDistance() {
        return distance;
    }

    /**
     * Step count of the day.
     */
    public static class Steps {
        public int stepsCount;

        public int getStepsCount() {
            return stepsCount;
        }
    }

    /**
     * Energy burned in the day, in kcal.
     */
    public static class Calories {
        public float calories;

        public float getCalories() {
            return calories;
        }
    }

    /**
     * Distance covered in the day, in metres.
     */
    public static class Distance {
        public float distance;

        public float getDistance() {
            return distance;
        }
    }
}
