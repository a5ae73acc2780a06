/*
 * Counts coffees by supplying the inherited counter component with its value from ConfigData and a
 * fixed title.
 */
package com.ixmelia.richface.guard.ui.component.complication;

import android.content.Context;

import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;

public class CoffeeCounterComponent extends BaseCounterComponent {

    private static final String TITLE = "COFFEE";

    public CoffeeCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public int getValue() {
        // Read from settings on every call, so the counter follows the stored value without
        // caching it.
        return ConfigData.get().currentCoffee;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }
}
