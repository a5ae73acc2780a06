// Stand-in for com.google.android.gms.fitness.data.Value (play-services-fitness, not served by any
// registry): the value of one field of a data point.
package com.google.android.gms.fitness.data;

/**
 * A number, or an activity name for FIELD_ACTIVITY; unset fields read as 0 and null.
 */
public final class Value {

    private final double number;
    private final String activity;

    Value(double number, String activity) {
        this.number = number;
        this.activity = activity;
    }

    public int asInt() {
        return (int) number;
    }

    public float asFloat() {
        return (float) number;
    }

    public String asActivity() {
        return activity;
    }
}
