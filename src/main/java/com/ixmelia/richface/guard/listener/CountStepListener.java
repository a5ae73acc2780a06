/*
 * Callback that StepCounterManager calls with each raw step counter reading.
 */
package com.ixmelia.richface.guard.listener;

public interface CountStepListener {
    void setStepsValue(float steps);
}
