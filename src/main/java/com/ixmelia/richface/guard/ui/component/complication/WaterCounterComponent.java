/*
 * Feeds the counter base class the current water count from ConfigData along with a fixed title.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;

import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

/**
 * Renders Water consumption section
 */
public class WaterCounterComponent extends BaseCounterComponent {
    private static final String TITLE = "WATER";

    public WaterCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public int getValue() {
        // Read from ConfigData on every call, so the counter follows the latest stored value.
        return ConfigData.get().currentWater;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }

}
