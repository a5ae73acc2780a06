/*
 * Wraps a list of setting keys and logs them at debug level when built; getKeys returns the same
 * list reference that was given to the constructor.
 */
package com.ixmelia.richface.guard.event;

import android.util.Log;

import java.util.List;

public class OnSettingsChangeEvent {
    private List<String> keys;

    public OnSettingsChangeEvent(List<String> keys) {
        Log.d(OnSettingsChangeEvent.class.getSimpleName(), "OnSettingsChangeEvent() called with: keys = [" + keys + "]");
        this.keys = keys;
    }

    public List<String> getKeys() {
        return keys;
    }
}
