/*
 * Keeps a singleton cache of the latest complication data for each complication id. An update
 * replaces any earlier entry for that id, lookups of unknown ids return null, and resetData
 * empties the cache.
 */
package com.ixmelia.richface.guard.util;

import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;

public class ComplicationDataUtil {
    private static ComplicationDataUtil instance = new ComplicationDataUtil();

    /**
     * transient keeps the map out of Java serialization of this object.
     */
    public transient SparseArray<ComplicationData> activeComplicationDataSparseArray = new SparseArray<>();

    public ComplicationData getComplicationData(int complicationId) {
        return activeComplicationDataSparseArray.get(complicationId);
    }

    public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData complicationData) {
        activeComplicationDataSparseArray.put(watchFaceComplicationId, complicationData);
    }

    public void resetData() {
        activeComplicationDataSparseArray.clear();
    }

    public static ComplicationDataUtil get() {
        return instance;
    }
}
