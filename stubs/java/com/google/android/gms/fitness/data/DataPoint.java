// Stand-in for com.google.android.gms.fitness.data.DataPoint (play-services-fitness, not served by
// any registry): one reading of a data type over a time interval.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A time interval with a value for fields of its source's data type (the data set it is added to
 * gives the type).
 */
public final class DataPoint {

    private final long startTime;
    private final long endTime;
    private final Map<Field, Value> values;

    private DataPoint(Builder builder) {
        startTime = builder.startTime;
        endTime = builder.endTime;
        values = new HashMap<>(builder.values);
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTime, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTime, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        return value != null ? value : new Value(0, null);
    }

    /**
     * Builds a data point from its interval and field values.
     */
    public static final class Builder {
        private final Map<Field, Value> values = new HashMap<>();
        private long startTime;
        private long endTime;

        /**
         * Ignores the source; the library's point keeps it and rejects fields outside its data
         * type.
         */
        private Builder(DataSource dataSource) {
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            this.startTime = timeUnit.toMillis(startTime);
            this.endTime = timeUnit.toMillis(endTime);
            return this;
        }

        public Builder setField(Field field, int value) {
            values.put(field, new Value(value, null));
            return this;
        }

        public Builder setField(Field field, float value) {
            values.put(field, new Value(value, null));
            return this;
        }

        public Builder setActivityField(Field field, String activity) {
            values.put(field, new Value(0, activity));
            return this;
        }

        public DataPoint build() {
            return new DataPoint(this);
        }
    }
}
