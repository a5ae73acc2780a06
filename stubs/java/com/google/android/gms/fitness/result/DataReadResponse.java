// Stand-in for com.google.android.gms.fitness.result.DataReadResponse (play-services-fitness, not
// served by any registry): the answer to an aggregated history read.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

/**
 * The buckets of a read, in time order.
 */
public class DataReadResponse {

    private final List<Bucket> buckets;

    /**
     * Made by the history read.
     */
    public DataReadResponse(List<Bucket> buckets) {
        this.buckets = buckets;
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }
}
