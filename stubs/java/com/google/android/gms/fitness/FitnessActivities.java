// Stand-in for com.google.android.gms.fitness.FitnessActivities (play-services-fitness, not served
// by any registry): the Google Fit names of the activities the watch face shows.
package com.google.android.gms.fitness;

/**
 * Activity names as Google Fit stores them in activity segments and summaries.
 */
public final class FitnessActivities {

    public static final String WALKING = "walking";
    public static final String RUNNING = "running";
    public static final String BIKING = "biking";

    private FitnessActivities() {
    }
}
