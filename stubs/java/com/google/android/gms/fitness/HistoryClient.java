// Stand-in for com.google.android.gms.fitness.HistoryClient (play-services-fitness, not served by
// any registry). There is no Google Fit here: the history is kept in memory for the running app,
// starts empty and holds only what insertData adds; readData aggregates it into time buckets.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Reads and inserts fitness history. Each application context has its own history.
 */
public class HistoryClient {

    private static final Map<Context, List<DataSet>> HISTORIES = new WeakHashMap<>();

    private final List<DataSet> history;

    HistoryClient(Context applicationContext) {
        synchronized (HISTORIES) {
            List<DataSet> dataSets = HISTORIES.get(applicationContext);
            if (dataSets == null) {
                dataSets = new ArrayList<>();
                HISTORIES.put(applicationContext, dataSets);
            }
            history = dataSets;
        }
    }

    /**
     * Adds the data points of the set to the history.
     */
    public Task<Void> insertData(DataSet dataSet) {
        synchronized (history) {
            history.add(dataSet);
        }
        return Tasks.forResult(null);
    }

    /**
     * Splits the request's time range into buckets of the request's duration, the last one ending
     * at the range's end, and aggregates each requested type in each bucket: delta types are
     * summed, activity segments become one summary point per activity with its total duration.
     * A point counts in the bucket its start time falls in.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long duration = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        for (long from = start; from < end; from += duration) {
            long to = Math.min(from + duration, end);
            List<DataSet> dataSets = new ArrayList<>();
            for (DataType dataType : request.getAggregatedDataTypes()) {
                dataSets.add(aggregate(dataType, from, to));
            }
            buckets.add(new Bucket(dataSets));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    private DataSet aggregate(DataType dataType, long from, long to) {
        boolean activities = dataType == DataType.TYPE_ACTIVITY_SEGMENT;
        Field field = dataType.getFields().get(0);
        // Sums by activity name; delta types have one sum under the field's own key.
        Map<String, Double> sums = new LinkedHashMap<>();
        synchronized (history) {
            for (DataSet dataSet : history) {
                if (dataSet.getDataType() != dataType) {
                    continue;
                }
                for (DataPoint point : dataSet.getDataPoints()) {
                    long time = point.getStartTime(TimeUnit.MILLISECONDS);
                    if (time < from || time >= to) {
                        continue;
                    }
                    String key = activities ? point.getValue(field).asActivity() : "";
                    double value = activities ? point.getEndTime(TimeUnit.MILLISECONDS) - time : point.getValue(field).asFloat();
                    sums.put(key, sums.getOrDefault(key, 0d) + value);
                }
            }
        }

        DataSource source = new DataSource.Builder()
                .setDataType(dataType.getAggregateType())
                .build();
        DataSet.Builder result = DataSet.builder(source);
        for (Map.Entry<String, Double> sum : sums.entrySet()) {
            DataPoint.Builder point = DataPoint.builder(source).setTimeInterval(from, to, TimeUnit.MILLISECONDS);
            if (activities) {
                // Only activity and duration are set; the library's summary also carries the
                // number of segments.
                point.setActivityField(Field.FIELD_ACTIVITY, sum.getKey())
                        .setField(Field.FIELD_DURATION, sum.getValue().intValue());
            } else {
                point.setField(field, sum.getValue().floatValue());
            }
            result.add(point.build());
        }
        return result.build();
    }
}
