package com.ixmelia.richface.shared.fit;

/**
 * Time spent in one activity type ("walking", "running" or "biking") in milliseconds.
 */
public class ActivitiesData {
    public String type;
    /**
     * Milliseconds held in a float; for example 1.5 hours is 5400000.
     */
    public float value;

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }
}
