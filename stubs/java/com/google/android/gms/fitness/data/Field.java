// Stand-in for com.google.android.gms.fitness.data.Field (play-services-fitness, not served by any
// registry): the fields of the Google Fit data types the project reads and writes.
package com.google.android.gms.fitness.data;

/**
 * One field of a data type; a data point holds a value for each field of its type.
 */
public final class Field {

    public static final Field FIELD_STEPS = new Field();
    /** Metres. */
    public static final Field FIELD_DISTANCE = new Field();
    /** Kilocalories. */
    public static final Field FIELD_CALORIES = new Field();
    /** The activity's name, see FitnessActivities. */
    public static final Field FIELD_ACTIVITY = new Field();
    /** Milliseconds. */
    public static final Field FIELD_DURATION = new Field();

    private Field() {
    }
}
