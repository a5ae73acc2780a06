/*
 * Callback that HeartRateManager calls with each heart rate reading, sent as 0 when the value is
 * not positive.
 */
package com.ixmelia.richface.guard.listener;

public interface HeartRateListener {
    void setHearRateValue(float heartRate);
}
