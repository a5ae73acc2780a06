// Stand-in for com.google.android.gms.fitness.data.Bucket (play-services-fitness, not served by
// any registry): one time bucket of an aggregated history read.
package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A time interval with one aggregated data set for each requested data type.
 */
public class Bucket {

    private final long startTime;
    private final List<DataSet> dataSets;

    /**
     * Made by the history read; the start time is in milliseconds.
     */
    public Bucket(long startTime, List<DataSet> dataSets) {
        this.startTime = startTime;
        this.dataSets = dataSets;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTime, TimeUnit.MILLISECONDS);
    }

    /**
     * The bucket's data set of the given (aggregate) type, or null when it was not requested.
     */
    public DataSet getDataSet(DataType dataType) {
        for (DataSet dataSet : dataSets) {
            if (dataSet.getDataType() == dataType) {
                return dataSet;
            }
        }
        return null;
    }
}
