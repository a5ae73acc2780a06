// Stand-in for com.google.android.gms.fitness.data.DataType (play-services-fitness, not served by
// any registry): the Google Fit data types of steps, distance, calories and activities.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

/**
 * A kind of fitness data and its fields. Reading with aggregation turns each input type into its
 * aggregate type: the deltas stay their own type, activity segments become activity summaries.
 */
public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType(null, Field.FIELD_STEPS);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType(null, Field.FIELD_DISTANCE);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType(null, Field.FIELD_CALORIES);
    /**
     * The library's summary also has a segment-count field.
     */
    public static final DataType AGGREGATE_ACTIVITY_SUMMARY = new DataType(null, Field.FIELD_ACTIVITY, Field.FIELD_DURATION);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType(AGGREGATE_ACTIVITY_SUMMARY, Field.FIELD_ACTIVITY);

    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA;
    public static final DataType AGGREGATE_CALORIES_EXPENDED = TYPE_CALORIES_EXPENDED;

    private final DataType aggregateType;
    private final List<Field> fields;

    private DataType(DataType aggregateType, Field... fields) {
        this.aggregateType = aggregateType != null ? aggregateType : this;
        this.fields = Arrays.asList(fields);
    }

    public List<Field> getFields() {
        return fields;
    }

    /**
     * The type an aggregated read of this type returns.
     */
    public DataType getAggregateType() {
        return aggregateType;
    }
}
