// Stand-in for com.google.android.gms.fitness.data.Bucket (play-services-fitness, not served by
// any registry): one time bucket of an aggregated history read.
package com.google.android.gms.fitness.data;

import java.util.List;

/**
 * A time interval with one aggregated data set for each requested data type.
 */
public class Bucket {

    private final List<DataSet> dataSets;

    /**
     * Made by the history read.
     */
    public Bucket(List<DataSet> dataSets) {
        this.dataSets = dataSets;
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
