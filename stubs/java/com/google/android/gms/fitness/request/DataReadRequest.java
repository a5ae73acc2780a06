// Stand-in for com.google.android.gms.fitness.request.DataReadRequest (play-services-fitness, not
// served by any registry): an aggregated read of the Google Fit history in time buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The data types to aggregate, the time range and the bucket duration of a history read.
 */
public class DataReadRequest {

    private final List<DataType> aggregatedDataTypes;
    private final long startTime;
    private final long endTime;
    private final long bucketDuration;

    private DataReadRequest(Builder builder) {
        aggregatedDataTypes = builder.aggregatedDataTypes;
        startTime = builder.startTime;
        endTime = builder.endTime;
        bucketDuration = builder.bucketDuration;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTime, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTime, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketDuration, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds a read request.
     */
    public static class Builder {
        private final List<DataType> aggregatedDataTypes = new ArrayList<>();
        private long startTime;
        private long endTime;
        private long bucketDuration;

        public Builder aggregate(DataType dataType) {
            aggregatedDataTypes.add(dataType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            bucketDuration = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startTime = timeUnit.toMillis(start);
            endTime = timeUnit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
